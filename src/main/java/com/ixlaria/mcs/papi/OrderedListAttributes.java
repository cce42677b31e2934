/*
 * Holds an ordered list's start and type as raw strings on top of the inherited block attributes.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the ordered list element.
 */
public class OrderedListAttributes extends BlockAttributes {

    private String start;

    private String type;

    /**
     * Clears both values after the inherited reset, leaving each null.
     */
    public void reset() {
        super.reset();
        start = null;
        type = null;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
