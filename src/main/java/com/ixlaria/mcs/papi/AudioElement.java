package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * A sound. The audio component it names is selected by the runtime policy selection, which
 * is not written yet; the protocols have no hook for it.
 */
public class AudioElement extends BlockElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes) {
        return SKIP_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes) {
        return CONTINUE_PROCESSING;
    }
}
