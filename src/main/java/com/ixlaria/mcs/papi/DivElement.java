/*
 * Writes a division of the page around its body: at start copyCoreAttributes fills a protocol
 * attribute object and the protocol opens the div, and at end the protocol closes it with that
 * same object. Through BlockElement, its pane attribute picks the pane it goes into.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A division of the page, written by the protocol's Div hooks.
 */
public class DivElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.DivAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.DivAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenDiv(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseDiv(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
