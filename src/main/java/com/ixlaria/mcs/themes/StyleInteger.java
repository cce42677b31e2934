package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A style value that represents an integer value.
 * <p>The integer value can be positive, negative and does not depend on
 * the sign.</p>
 *
 */
public class StyleInteger extends StyleValue {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The debugging logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleInteger");

    /**
     * The integer part of the style value.
     */
    private int integer;

    /**
     * Construct a new StyleInteger object.
     */
    public StyleInteger() {
    }

    /**
     * Construct a new StyleInteger object with an initial integer value.
     */
    public StyleInteger(int integer) {
        setInteger(integer);
    }

    // javadoc inherited
    public int getValueType() {
        return VALUE_INTEGER;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }

    /**
     * Set the integer value.
     * @param integer The integer value.
     */
    public void setInteger(int integer) {
        ensureModifiable();
        this.integer = integer;
    }

    /**
     * Returns the integer part of the style value.
     * @return the integer part of the style value.
     */
    public int getInteger() {
        return integer;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleInteger si = (StyleInteger)o;

        return (getInteger() == si.getInteger());
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();
        result = 37 * result + getInteger();

        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);

        buffer.append(", integer: ").append(integer);
    }
}
