package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * The web server directives of the page.
 * The protocols have no hook for it: its body is written in place.
 */
public class WebServerDirectivesElement extends AbstractExprElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        return CONTINUE_PROCESSING;
    }
}
