/*
 * Wraps the element's body in the protocol's no script markup: the start step calls the opening
 * hook and the end step the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * What is written where scripts are not run, written by the protocol's NoScript hooks.
 */
public class NoScriptElement extends AbstractExprElement {

    /**
     * Fully qualified because this package's NoScriptAttributes would shadow it; the close hook
     * gets the same object filled at start.
     */
    private final com.ixlaria.mcs.protocols.NoScriptAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.NoScriptAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenNoScript(protocolAttributes);
        // Lets the body be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseNoScript(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
