package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * A form.
 * The protocols have no hook for it or its fields.
 */
public class XFFormElement extends AbstractExprElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        return CONTINUE_PROCESSING;
    }
}
