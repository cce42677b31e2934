package com.ixlaria.mcs.css.values;

/**
 * A number without unit. {@link #get} returns a Double.
 */
public class CssNumber extends CssValue {

    public CssNumber(double number) {
        value = new Double(number);
    }

    /**
     * Returns the number.
     *
     * @return the number.
     */
    public double getValue() {
        return ((Double) value).doubleValue();
    }
}
