/*
 * Wraps the list items in the protocol's UnorderedList hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes, adds the list type and calls
 * writeOpenUnorderedList; exprElementEnd passes that same object to writeCloseUnorderedList.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A list whose items are not numbered, written by the protocol's UnorderedList hooks.
 */
public class UnorderedListElement extends BlockElement {

    /**
     * Named in full because this package has its own UnorderedListAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.UnorderedListAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.UnorderedListAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // The cast needs UnorderedListAttributes; any other attribute type throws
        // ClassCastException.
        protocolAttributes.setType(((UnorderedListAttributes) attributes).getType());
        getProtocol(context).writeOpenUnorderedList(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseUnorderedList(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
