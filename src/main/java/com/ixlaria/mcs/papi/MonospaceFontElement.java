/*
 * Wraps the element's body in monospace font markup: the start step calls the protocol's opening
 * monospace hook and the end step the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The monospace font element: monospaced text, written by the protocol's MonospaceFont hooks.
 */
public class MonospaceFontElement extends AbstractExprElement {

    /**
     * Fully qualified because this package's MonospaceFontAttributes would shadow it; the close
     * hook gets the same object filled at start.
     */
    private final com.ixlaria.mcs.protocols.MonospaceFontAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.MonospaceFontAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenMonospaceFont(protocolAttributes);
        // Lets the body be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseMonospaceFont(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
