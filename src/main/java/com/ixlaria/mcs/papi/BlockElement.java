package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.OutputBuffer;

/**
 * The base of the elements that have a pane attribute. An element that
 * names a pane of the page's layout is written, with its content, into that
 * pane; otherwise it goes to the current output buffer.
 */
public abstract class BlockElement extends AbstractExprElement {

    /**
     * The buffer of the pane the element names, from its start to its end.
     */
    private OutputBuffer paneBuffer;

    public int elementStart(MarinerRequestContext context,
                            PAPIAttributes attributes)
            throws PAPIException {
        paneBuffer = pushPaneBuffer(context,
                attributes instanceof BlockAttributes
                ? ((BlockAttributes) attributes).getPane() : null);
        return super.elementStart(context, attributes);
    }

    public int elementEnd(MarinerRequestContext context,
                          PAPIAttributes attributes)
            throws PAPIException {
        try {
            return super.elementEnd(context, attributes);
        } finally {
            popPaneBuffer(context, paneBuffer);
            paneBuffer = null;
        }
    }
}
