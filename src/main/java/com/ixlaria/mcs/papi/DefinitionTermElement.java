/*
 * Writes a term of a definition list around its body: at start copyCoreAttributes fills a protocol
 * attribute object and the protocol opens the term, and at end the protocol closes it with that
 * same object.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A term of a definition list, written by the protocol's DefinitionTerm hooks.
 */
public class DefinitionTermElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.DefinitionTermAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.DefinitionTermAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenDefinitionTerm(protocolAttributes);
        // The body is processed and written between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseDefinitionTerm(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
