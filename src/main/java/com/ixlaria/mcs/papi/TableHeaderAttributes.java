/*
 * Page-side attributes of a table header, adding align as a string to the block attributes; reset
 * clears align after the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the table header element.
 */
public class TableHeaderAttributes extends BlockAttributes {

    private String align;

    public void reset() {
        super.reset();
        align = null;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
