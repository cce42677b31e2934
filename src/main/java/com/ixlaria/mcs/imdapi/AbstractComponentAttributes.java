package com.ixlaria.mcs.imdapi;

/**
 * The attributes every component element has: the component's name.
 */
public abstract class AbstractComponentAttributes {

    private String name;

    public AbstractComponentAttributes() {
        reinitialise();
    }

    /**
     * Clears the attributes, so that no value is left for the next use.
     */
    public void reset() {
        reinitialise();
    }

    private void reinitialise() {
        name = null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
