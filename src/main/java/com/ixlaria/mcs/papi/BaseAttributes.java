package com.ixlaria.mcs.papi;

/**
 * The attributes of an element with an id and a style class.
 */
public class BaseAttributes extends ExprAttributes {

    private String id;

    private String styleClass;

    public void reset() {
        super.reset();
        id = null;
        styleClass = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }
}
