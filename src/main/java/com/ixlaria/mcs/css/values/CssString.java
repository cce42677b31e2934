package com.ixlaria.mcs.css.values;

/**
 * A string. {@link #get} returns it with its quotes.
 */
public class CssString extends CssValue {

    /**
     * @param quoted the string with its quotes.
     */
    public CssString(String quoted) {
        value = quoted;
    }
}
