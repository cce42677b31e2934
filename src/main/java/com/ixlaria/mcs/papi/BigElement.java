/*
 * Writes big text by bracketing the element's body between the protocol's Big open and close
 * hooks, which run only when the expr attribute allows.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The big element: big text, written by the protocol's Big hooks.
 */
public class BigElement extends AbstractExprElement {

    /**
     * Held for the element's lifetime; copyCoreAttributes resets it before each fill, so no id,
     * class or title carries over from an earlier use.
     */
    private final com.ixlaria.mcs.protocols.BigAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.BigAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenBig(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        // Passes the same object the open hook got.
        getProtocol(context).writeCloseBig(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
