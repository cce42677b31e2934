/*
 * Parses one value for the chart height property and stores it on a StyleProperties object.
 * getSingleton hands out one shared parser instance. parseExpressions reads the current value of a
 * CSS expression and turns inherit into StyleInherit and a percentage or a bare number into a
 * percentage style value. Any other value type makes it throw InvalidParamException; otherwise it
 * advances the expression. setStyleProperties writes a value into the chart height slot.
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

public class MarinerChartHeightParser extends PropertyParser {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
    LogDispatcher("com.ixlaria.mcs.css.properties.MarinerChartHeightParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerChartHeightParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerChartHeightParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerChartHeightParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerChartHeight(styleValue);
    }

    /**
     * Consumes only the expression's current value and advances by one position, and only when no
     * exception is thrown, so a rejected value leaves the expression where it was.
     */
    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression)
            throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        // Runs before the type checks, so it is called even when the value is then rejected.
        setByUser();

        // Tested first, so the inherit value never reaches the numeric branches below.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssPercentage) {
            styleValue = getStylePercentageFromCssPercentage(value);
        } else if (value instanceof CssNumber) {
            // A unitless number such as 50 (rather than 50%) takes this branch and still becomes a
            // percentage style value.
            styleValue = getStylePercentageFromCssNumber(value);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-chart-height";
    }

    public void release() {
        super.release();
    }
}
