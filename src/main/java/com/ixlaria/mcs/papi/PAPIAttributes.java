package com.ixlaria.mcs.papi;

/**
 * The attributes of a page element, set by a tag or a markup handler and read by the element.
 */
public abstract class PAPIAttributes {

    /**
     * Clears every attribute, so that the object can be used for the next element.
     */
    public void reset() {
    }
}
