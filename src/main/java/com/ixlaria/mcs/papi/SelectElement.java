package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * Chooses among its when elements, and its otherwise element when none
 * matches. Its precept says whether only the first matching when is
 * processed (the default) or every one.
 */
public class SelectElement extends AbstractExprElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        ContextInternals.getMarinerPageContext(context).pushSelectState(
                new SelectState(((SelectAttributes) attributes).getPrecept()));
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        ContextInternals.getMarinerPageContext(context).popSelectState();
        return CONTINUE_PROCESSING;
    }
}
