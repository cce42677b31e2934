/*
 * Parses the chart x axis angle property into an angle style value. parseExpressions maps inherit
 * to StyleInherit. It converts a CssAngle with the help of the parser context and a bare CssNumber
 * without it, and it throws InvalidParamException for any other value type. On success it sets the
 * priority and advances the expression by one position. setStyleProperties writes a value into the
 * x axis angle slot. getSingleton supplies the single shared instance.
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssAngle;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

public class MarinerChartXAxisAngleParser extends PropertyParser
        implements CssOperator {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerChartXAxisAngleParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerChartXAxisAngleParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerChartXAxisAngleParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerChartXAxisAngleParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerChartXAxisAngle(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression) throws InvalidParamException {
        StyleValue styleValue = null;

        CssValue value = expression.getValue();
        // Runs before the value type is examined, so it is called even for a value that is then
        // rejected.
        setByUser();

        // Checked first, so inherit never reaches the angle conversions.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssAngle) {
            // Only this branch passes pc to the conversion helper; the number branch below does
            // not receive the context.
            styleValue = getStyleAngleFromCssAngle(value, pc);
        } else if (value instanceof CssNumber) {
            // A unitless value such as 45 lands here instead of in the CssAngle branch and is
            // still turned into an angle style value.
            styleValue = getStyleAngleFromCssNumber(value);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-chart-x-axis-angle";
    }

    public void release() {
        super.release();
    }
}
