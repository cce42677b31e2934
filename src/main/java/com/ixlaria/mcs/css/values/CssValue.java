package com.ixlaria.mcs.css.values;

/**
 * A value in a CSS property declaration. Two values are equal when they are
 * of the same class and hold equal values.
 */
public abstract class CssValue {

    /**
     * The value held.
     */
    protected Object value;

    /**
     * Returns the value held.
     *
     * @return the value held.
     */
    public Object get() {
        return value;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass()
                && (value == null ? ((CssValue) o).value == null
                : value.equals(((CssValue) o).value));
    }

    // javadoc inherited
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    // javadoc inherited
    public String toString() {
        return String.valueOf(value);
    }
}
