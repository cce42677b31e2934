package com.ixlaria.mcs.css.values;

/**
 * A number with a unit. {@link #get} returns the number as a Double.
 */
public abstract class CssDimension extends CssValue {

    /**
     * The unit, in lower case.
     */
    private final String unit;

    protected CssDimension(double number, String unit) {
        value = new Double(number);
        this.unit = unit;
    }

    /**
     * Returns the number.
     *
     * @return the number.
     */
    public double getValue() {
        return ((Double) value).doubleValue();
    }

    /**
     * Returns the unit.
     *
     * @return the unit.
     */
    public String getUnit() {
        return unit;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        return super.equals(o) && unit.equals(((CssDimension) o).unit);
    }

    // javadoc inherited
    public String toString() {
        return getValue() + unit;
    }
}
