package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;

/**
 * Represents a string in a set of values for a CSS style.
 */
public class StyleString extends StyleValue {

    /**
     * The string.
     */
    private String string;

    // javadoc inherited
    public int getValueType() {
        return VALUE_STRING;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object object) {
        visitor.visit(this, object);
    }

    /**
     * Set the string.
     *
     * @param string the string.
     * @throws IllegalStateException if this value is not modifiable.
     */
    public void setString(String string) {
        ensureModifiable();
        this.string = string;
    }

    /**
     * Get the string.
     *
     * @return the string.
     */
    public String getString() {
        return string;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        return super.equals(o)
                && ObjectHelper.equals(string, ((StyleString) o).string);
    }

    // javadoc inherited
    public int hashCode() {
        return 37 * super.hashCode() + ObjectHelper.hashCode(string);
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        buffer.append(", string: ").append(string);
    }
}
