package com.ixlaria.mcs.css.values;

/**
 * A percentage. {@link #get} returns the number of percent as a Double.
 */
public class CssPercentage extends CssValue {

    public CssPercentage(double percent) {
        value = new Double(percent);
    }
}
