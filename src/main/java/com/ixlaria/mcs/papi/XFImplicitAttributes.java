/*
 * Holds the name, value and clientVariableName of a hidden field. XFImplicitElement writes the
 * name and value into a hidden form field. reset clears the three after the inherited ones.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms implicit field element.
 */
public class XFImplicitAttributes extends BaseAttributes {

    private String clientVariableName;

    private String name;

    /**
     * Passed unchanged as the hidden field's value; null stays null.
     */
    private String value;

    public void reset() {
        super.reset();
        clientVariableName = null;
        name = null;
        value = null;
    }

    public String getClientVariableName() {
        return clientVariableName;
    }

    public void setClientVariableName(String clientVariableName) {
        this.clientVariableName = clientVariableName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
