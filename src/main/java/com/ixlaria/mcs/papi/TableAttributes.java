/*
 * Page-side attributes of a table, adding cols as a string to the block attributes; reset clears
 * cols after super.reset clears the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the table element.
 */
public class TableAttributes extends BlockAttributes {

    private String cols;

    public void reset() {
        super.reset();
        cols = null;
    }

    public String getCols() {
        return cols;
    }

    public void setCols(String cols) {
        this.cols = cols;
    }
}
