/*
 * Holds the name of the pane that the pane element reads at its start to choose where its content
 * goes.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the pane element.
 */
public class PaneAttributes extends AttrsAttributes {

    private String name;

    public void reset() {
        super.reset();
        name = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
