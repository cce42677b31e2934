/*
 * Page-side attributes of a table body, adding keepTogether, which the table body element copies
 * into its protocol attributes; reset clears it after the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the table body element.
 */
public class TableBodyAttributes extends BlockAttributes {

    private String keepTogether;

    public void reset() {
        super.reset();
        keepTogether = null;
    }

    public String getKeepTogether() {
        return keepTogether;
    }

    public void setKeepTogether(String keepTogether) {
        this.keepTogether = keepTogether;
    }
}
