/*
 * Writes the data of a definition around its body: at start copyCoreAttributes fills a protocol
 * attribute object and the protocol opens the data, the body is processed, and at end the protocol
 * closes it with the same object. As a BlockElement, it is written into the pane its pane
 * attribute names.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The definition of a term, written by the protocol's DefinitionData hooks.
 */
public class DefinitionDataElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.DefinitionDataAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.DefinitionDataAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenDefinitionData(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseDefinitionData(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
