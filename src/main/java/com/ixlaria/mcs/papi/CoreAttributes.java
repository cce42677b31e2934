package com.ixlaria.mcs.papi;

/**
 * The core attributes: id, style class and title.
 */
public class CoreAttributes extends BaseAttributes {

    private String title;

    public void reset() {
        super.reset();
        title = null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
