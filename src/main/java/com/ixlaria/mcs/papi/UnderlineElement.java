/*
 * Wraps the element body in the protocol's Underline hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenUnderline, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseUnderline, so the
 * close gets what the open got.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The underline element: underlined text, written by the protocol's Underline hooks.
 */
public class UnderlineElement extends AbstractExprElement {

    /**
     * Named in full because this package has its own UnderlineAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.UnderlineAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.UnderlineAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenUnderline(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseUnderline(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
