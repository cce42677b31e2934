package com.ixlaria.mcs.papi;

/**
 * The attributes of a block element, which names the pane it is written to.
 */
public class BlockAttributes extends AttrsAttributes {

    private String pane;

    public void reset() {
        super.reset();
        pane = null;
    }

    public String getPane() {
        return pane;
    }

    public void setPane(String pane) {
        this.pane = pane;
    }
}
