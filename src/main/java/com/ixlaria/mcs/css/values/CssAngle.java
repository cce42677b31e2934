package com.ixlaria.mcs.css.values;

/**
 * A angle: a number and its unit.
 */
public class CssAngle extends CssDimension {

    public CssAngle(double number, String unit) {
        super(number, unit);
    }
}
