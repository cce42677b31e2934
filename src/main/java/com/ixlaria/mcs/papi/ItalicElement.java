/*
 * Wraps the element's body in italic markup: the start step calls the protocol's opening italic
 * hook and the end step the closing one.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The italic element: italic text, written by the protocol's Italic hooks.
 */
public class ItalicElement extends AbstractExprElement {

    /**
     * Fully qualified because this package's ItalicAttributes would shadow it; the close hook gets
     * the same object filled at start.
     */
    private final com.ixlaria.mcs.protocols.ItalicAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.ItalicAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenItalic(protocolAttributes);
        // Lets the body be processed between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseItalic(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
