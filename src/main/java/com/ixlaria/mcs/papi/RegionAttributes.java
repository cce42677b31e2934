/*
 * Holds the name of the layout region that the region element's content is for; reset clears it.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the region element.
 */
public class RegionAttributes extends ExprAttributes {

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
