/*
 * Wraps the element's body as a menu: the start step calls the protocol's opening menu hook and
 * the end step the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A menu, written by the protocol's Menu hooks.
 */
public class MenuElement extends BlockElement {

    /**
     * Fully qualified because this package's MenuAttributes would shadow it; the close hook gets
     * the same object filled at start.
     */
    private final com.ixlaria.mcs.protocols.MenuAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.MenuAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenMenu(protocolAttributes);
        // Lets the body be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseMenu(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
