package com.ixlaria.mcs.papi;

/**
 * The attributes of the unordered list element.
 */
public class UnorderedListAttributes extends BlockAttributes {

    private String type;

    public void reset() {
        super.reset();
        type = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
