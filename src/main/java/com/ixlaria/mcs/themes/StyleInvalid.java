package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Represents an illegal or invalid style value.
 */
public class StyleInvalid extends StyleValue {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger for the class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleInvalid");

    /**
     * The style property name.
     */
    private String property;

    /**
     * The style value. This can be null.
     */
    private Object value;

    // javadoc inherited
    public int getValueType() {
        return VALUE_INVALID;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }

    /**
     * Sets the style value. The value can be null.
     * @param value The value associated with the invalid value style.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Sets the name of the property that is associated with the invalid value
     * @param property the property name.
     */
    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Returns the property name.
     * @return the property name
     */
    public String getProperty() {
        return property;
    }

    /**
     * Returns the invalid value.
     * @return the invalid value.
     */
    public Object getValue() {
        return value;
    }

    // javadoc inherited
    public String toString() {
        return "Invalid " + property + " : " + value;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (null != o && o.getClass().equals(getClass()) && super.equals(o)) {
            StyleInvalid si = (StyleInvalid)o;
            return   ObjectHelper.equals(property, si.property)
                    && ObjectHelper.equals(value, si.value);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();
        
        result = 37 * result + (property == null ? 0 : property.hashCode());
        result = 37 * result + (value == null ? 0 : value.hashCode());
            
        return result;
    }
}
