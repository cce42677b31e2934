/*
 * Wraps its body as sample output: the protocol opens it at the element's start, the body is
 * processed, and the protocol closes it at the end.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The sample element: sample output, written by the protocol's Sample hooks.
 */
public class SampleElement extends AbstractExprElement {

    /**
     * Kept from start to end so the close call gets the same attributes as the open call.
     */
    private final com.ixlaria.mcs.protocols.SampleAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.SampleAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenSample(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseSample(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
