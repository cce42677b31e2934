package com.ixlaria.mcs.css.values;

/**
 * A value of a kind that no property accepts. {@link #get} returns its text.
 */
public class CssInvalid extends CssValue {

    public CssInvalid(String text) {
        value = text;
    }
}
