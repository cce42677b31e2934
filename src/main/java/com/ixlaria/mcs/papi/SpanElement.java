/*
 * Wraps the element body in the protocol's Span hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenSpan, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseSpan.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A span of text, written by the protocol's Span hooks.
 */
public class SpanElement extends AbstractExprElement {

    /**
     * Named in full because this package has its own SpanAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.SpanAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.SpanAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenSpan(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseSpan(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
