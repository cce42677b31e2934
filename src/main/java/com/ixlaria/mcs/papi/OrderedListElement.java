/*
 * Wraps the element's body as a numbered list: the start step copies core attributes plus type and
 * start, then calls the opening hook; the end step calls the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A numbered list, written by the protocol's OrderedList hooks.
 */
public class OrderedListElement extends BlockElement {

    /**
     * Fully qualified because this package's OrderedListAttributes would shadow it; the close hook
     * gets this same object.
     */
    private final com.ixlaria.mcs.protocols.OrderedListAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.OrderedListAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // Type and start are set before the open hook so it sees them; start stays an unparsed
        // string, and both casts fail with ClassCastException on another attribute type.
        protocolAttributes.setType(((OrderedListAttributes) attributes).getType());
        protocolAttributes.setStart(((OrderedListAttributes) attributes).getStart());
        getProtocol(context).writeOpenOrderedList(protocolAttributes);
        // Lets the list's items be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseOrderedList(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
