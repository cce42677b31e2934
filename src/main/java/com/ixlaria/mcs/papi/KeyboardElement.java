/*
 * Wraps the element's body in keyboard markup: the start step calls the protocol's opening
 * keyboard hook and the end step the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The keyboard element: keyboard input, written by the protocol's Keyboard hooks.
 */
public class KeyboardElement extends AbstractExprElement {

    /**
     * Fully qualified because this package's KeyboardAttributes would shadow it; the close hook
     * gets the same object filled at start.
     */
    private final com.ixlaria.mcs.protocols.KeyboardAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.KeyboardAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenKeyboard(protocolAttributes);
        // Lets the body be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseKeyboard(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
