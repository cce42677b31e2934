package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A dynamic visual: a movie or animation. The dynamic visual component it
 * names is selected by the runtime policy selection, whose asset for the
 * device says which kind of media it is written as; that selection is not
 * written yet, so a dynamic visual of no named kind writes nothing. The
 * elements of a named kind (RealVideo, QuickTime, ...) extend it.
 */
public class DynamicVisualElement extends BlockElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        return SKIP_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        return CONTINUE_PROCESSING;
    }
}
