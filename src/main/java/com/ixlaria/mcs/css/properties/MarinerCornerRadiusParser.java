/*
 * Parses the corner radius property, accepting inherit, a length or a bare number, and refusing
 * negative amounts. parseExpressions checks the sign with isPositive before either numeric
 * conversion. A value below zero raises InvalidParamException with the "negative-value" key and
 * the raw number, and any other value type raises it with the "value" key. A successful conversion
 * is given its priority and the expression is advanced by one position. setStyleProperties stores
 * a value in the corner radius slot, and getSingleton hands out one shared instance.
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

public class MarinerCornerRadiusParser extends PropertyParser {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerCornerRadiusParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerCornerRadiusParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerCornerRadiusParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerCornerRadiusParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerCornerRadius(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression)
            throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        setByUser();
        pc.getKeywordMapperFactory();

        // Checked first, so inherit is never run through the sign check.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssLength) {
            // The sign is tested before conversion, so a negative length never reaches
            // getStyleLengthFromCssLength.
            if (isPositive(value)) {
                styleValue = getStyleLengthFromCssLength(value, pc);
            } else {
                // The message text comes from value.get(). For a radius of -2px that is the Double
                // -2.0, so the text is "-2.0" with no unit.
                throw new InvalidParamException("negative-value",
                        value.get().toString(),
                        getPropertyName(), pc);
            }
        } else if (value instanceof CssNumber) {
            // Bare numbers get the same sign rule as lengths; for example 0 passes and -1 is
            // refused.
            if (isPositive(value)) {
                // A unitless number is turned into a length style value, without the parser
                // context.
                styleValue = getStyleLengthFromCssNumber(value);
            } else {
                throw new InvalidParamException("negative-value",
                        value.get().toString(),
                        getPropertyName(), pc);
            }
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        // Runs only after a value passed every check, so a rejected or negative value leaves the
        // expression unadvanced.
        expression.next();
        return styleValue;
    }

    // Zero counts as positive here.
    public boolean isPositive(CssValue value) {
        // Unboxes value.get() as a Double and compares it with 0.0; for example, 3.5 gives true
        // and -0.5 gives false.
        Double dval = (Double) value.get();
        return dval >= 0.0;
    }

    public String getPropertyName() {
        return "mariner-corner-radius";
    }

    public void release() {
        super.release();
    }
}
