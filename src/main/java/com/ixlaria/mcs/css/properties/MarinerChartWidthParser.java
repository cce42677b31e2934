/*
 * Parses one value for the chart width property, mirroring the height parser. parseExpressions
 * accepts inherit, a percentage or a bare number and turns the two numeric forms into percentage
 * style values. It throws InvalidParamException for anything else. After a successful conversion
 * it applies the priority and advances the expression by one position. setStyleProperties then
 * places a value in the chart width slot of a StyleProperties object, and getSingleton supplies
 * the shared parser instance.
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

public class MarinerChartWidthParser extends PropertyParser {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerChartWidthParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerChartWidthParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerChartWidthParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerChartWidthParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerChartWidth(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression)
            throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        // Called before the value type is examined, so it runs whether or not the value is
        // accepted.
        setByUser();

        // Tested first, so the inherit value is never converted as a number.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssPercentage) {
            styleValue = getStylePercentageFromCssPercentage(value);
        } else if (value instanceof CssNumber) {
            // A unitless number such as 80 is treated as a percentage, the same as 80% in the
            // branch above.
            styleValue = getStylePercentageFromCssNumber(value);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        // Reached only on success, so a rejected value leaves the expression unadvanced.
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-chart-width";
    }

    public void release() {
        super.release();
    }
}
