package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * Where a dissecting pane may divide its content; dissection comes with the layout.
 */
public class DivideHintElement extends AbstractExprElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        return SKIP_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        return CONTINUE_PROCESSING;
    }
}
