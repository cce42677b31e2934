package com.ixlaria.mcs.css.values;

/**
 * A time: a number and its unit.
 */
public class CssTime extends CssDimension {

    public CssTime(double number, String unit) {
        super(number, unit);
    }
}
