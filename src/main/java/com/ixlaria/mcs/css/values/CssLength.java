package com.ixlaria.mcs.css.values;

/**
 * A length: a number and its unit.
 */
public class CssLength extends CssDimension {

    public CssLength(double number, String unit) {
        super(number, unit);
    }
}
