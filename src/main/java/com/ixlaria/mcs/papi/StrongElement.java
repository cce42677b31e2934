/*
 * Wraps the element body in the protocol's Strong hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenStrong, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseStrong, so the close
 * gets what the open got.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The strong element: strong text, written by the protocol's Strong hooks.
 */
public class StrongElement extends AbstractExprElement {

    /**
     * Named in full because this package has its own StrongAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.StrongAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.StrongAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenStrong(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseStrong(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
