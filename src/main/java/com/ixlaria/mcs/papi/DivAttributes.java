/*
 * Adds a keepTogether string to the block element attributes; reset clears it along with the
 * inherited pane and the rest.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the div element.
 */
public class DivAttributes extends BlockAttributes {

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
