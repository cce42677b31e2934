/*
 * Wraps the element's body as a list item: the start step calls the protocol's opening list item
 * hook and the end step the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * An item of a list, written by the protocol's ListItem hooks.
 */
public class ListItemElement extends BlockElement {

    /**
     * Fully qualified because this package's ListItemAttributes would shadow it; the close hook
     * gets the same object filled at start.
     */
    private final com.ixlaria.mcs.protocols.ListItemAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.ListItemAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenListItem(protocolAttributes);
        // Lets the body be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseListItem(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
