package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.OutputBuffer;

/**
 * Content for the named pane of the page's layout: it lands in that pane's
 * place. When the layout has no such pane the content goes to the current
 * output buffer.
 */
public class PaneElement extends AbstractExprElement {

    /**
     * The buffer of the pane, from the element's start to its end.
     */
    private OutputBuffer paneBuffer;

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        paneBuffer = pushPaneBuffer(context,
                ((PaneAttributes) attributes).getName());
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        popPaneBuffer(context, paneBuffer);
        paneBuffer = null;
        return CONTINUE_PROCESSING;
    }
}
