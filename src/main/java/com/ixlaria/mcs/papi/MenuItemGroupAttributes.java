package com.ixlaria.mcs.papi;

/**
 * The attributes of the menu item group element.
 */
public class MenuItemGroupAttributes extends BaseAttributes {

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
