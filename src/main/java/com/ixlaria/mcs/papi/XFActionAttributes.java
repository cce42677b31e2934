/*
 * Page-side attributes of an XForms action, adding type and value as strings to the form field
 * attributes; reset clears both after super.reset clears the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms action element.
 */
public class XFActionAttributes extends XFFormFieldAttributes {

    private String type;

    private String value;

    public void reset() {
        super.reset();
        type = null;
        value = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
