/*
 * Writes a definition list around its body: at start copyCoreAttributes fills a protocol attribute
 * object and the protocol opens the list, and at end the same object closes it. As a BlockElement,
 * the list goes into the pane named by its pane attribute.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A list of terms and definitions, written by the protocol's DefinitionList hooks.
 */
public class DefinitionListElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.DefinitionListAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.DefinitionListAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenDefinitionList(protocolAttributes);
        // Returning PROCESS_ELEMENT_BODY lets the body be processed before exprElementEnd closes
        // the list.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseDefinitionList(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
