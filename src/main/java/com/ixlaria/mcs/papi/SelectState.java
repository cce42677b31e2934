package com.ixlaria.mcs.papi;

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
