package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms content element.
 */
public class XFContentAttributes extends ExprAttributes {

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
