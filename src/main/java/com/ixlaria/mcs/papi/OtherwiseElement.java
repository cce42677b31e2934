package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * The choice of the enclosing select element when none of its when elements
 * matched.
 */
public class OtherwiseElement extends AbstractElement {

    public int elementStart(MarinerRequestContext context,
                            PAPIAttributes attributes)
            throws PAPIException {
        SelectState select = SelectState.getEnclosing(context, "otherwise");
        return select.isMatched() ? SKIP_ELEMENT_BODY : PROCESS_ELEMENT_BODY;
    }

    public int elementEnd(MarinerRequestContext context,
                          PAPIAttributes attributes)
            throws PAPIException {
        return CONTINUE_PROCESSING;
    }
}
