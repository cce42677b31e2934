package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * The state of an open select element, which its when and otherwise
 * elements read: whether every matching when is processed or only the first,
 * and whether one has matched.
 */
public class SelectState {

    /**
     * The precept under which every matching when is processed; under any
     * other (the default) only the first is.
     */
    public static final String MATCH_EVERY = "matchevery";

    private final boolean matchEvery;

    private boolean matched;

    public SelectState(String precept) {
        matchEvery = MATCH_EVERY.equals(precept);
    }

    /**
     * The state of the select element that encloses an element.
     *
     * @param element the name of the element, for the message when there is
     *                no select element open.
     */
    static SelectState getEnclosing(MarinerRequestContext context,
                                    String element)
            throws PAPIException {
        SelectState select = ContextInternals.getMarinerPageContext(context)
                .getSelectState();
        if (select == null) {
            throw new PAPIException("The " + element
                    + " element must be inside a select element");
        }
        return select;
    }

    /**
     * Whether a when is still to be tested.
     */
    public boolean isOpen() {
        return matchEvery || !matched;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched() {
        matched = true;
    }
}
