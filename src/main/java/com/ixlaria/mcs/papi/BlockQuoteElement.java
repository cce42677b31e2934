/*
 * Writes a quotation around its body: at start copyCoreAttributes fills a protocol attribute
 * object from the element's attributes and the protocol opens the quote, the body is then
 * processed, and at end the protocol closes the quote. As a BlockElement, it goes into the pane
 * that its pane attribute names.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A quotation, written by the protocol's BlockQuote hooks.
 */
public class BlockQuoteElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.BlockQuoteAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.BlockQuoteAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenBlockQuote(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseBlockQuote(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
