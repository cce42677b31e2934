package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * A message, a page with no layout: it is opened as the canvas opens its
 * page, and its content is the page's only pane.
 */
public class MessageElement extends CanvasElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException {
        openPage(context, null);
        return PROCESS_ELEMENT_BODY;
    }
}
