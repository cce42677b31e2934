package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * A unit of markup with no markup of its own: its body is written in place.
 */
public class UnitElement extends AbstractElement {

    public int elementStart(MarinerRequestContext context,
                            PAPIAttributes attributes)
            throws PAPIException {
        return PROCESS_ELEMENT_BODY;
    }

    public int elementEnd(MarinerRequestContext context,
                          PAPIAttributes attributes)
            throws PAPIException {
        return CONTINUE_PROCESSING;
    }
}
