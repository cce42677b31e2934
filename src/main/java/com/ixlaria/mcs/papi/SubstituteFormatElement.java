package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * Replaces a format of the layout; the layout is selected by the canvas.
 */
public class SubstituteFormatElement extends AbstractExprElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        return SKIP_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        return CONTINUE_PROCESSING;
    }
}
