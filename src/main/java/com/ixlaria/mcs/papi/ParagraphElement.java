/*
 * Writes a paragraph: the protocol opens it before the body is processed and closes it after. One
 * protocol attribute object, filled with the copied core attributes at start, serves both calls.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A paragraph, written by the protocol's Paragraph hooks.
 */
public class ParagraphElement extends BlockElement {

    /**
     * Reused on every use of the element, so the close call at the end gets the same object, and
     * the same core attributes, that the open call got.
     */
    private final com.ixlaria.mcs.protocols.ParagraphAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.ParagraphAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenParagraph(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseParagraph(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
