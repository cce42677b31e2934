/*
 * Wraps its body in emphasis: at start copyCoreAttributes fills a protocol attribute object and
 * the protocol opens the emphasis, the body is processed, and at end the protocol closes it with
 * the same object.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The emphasis element: emphasised text, written by the protocol's Emphasis hooks.
 */
public class EmphasisElement extends AbstractExprElement {

    /**
     * Filled at start and read again at end, so the open and close hooks use the same values.
     */
    private final com.ixlaria.mcs.protocols.EmphasisAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.EmphasisAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenEmphasis(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseEmphasis(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
