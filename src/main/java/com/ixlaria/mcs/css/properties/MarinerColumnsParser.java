/*
 * Parses the columns property as an integer count. parseExpressions accepts inherit or a CssNumber
 * and hands the number to getStyleIntegerFromCssNumber. It throws InvalidParamException for every
 * other value type. On success it applies the priority and advances the expression by one
 * position. setStyleProperties stores a value in the columns slot of a StyleProperties object.
 * getSingleton provides one shared instance.
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

public class MarinerColumnsParser extends PropertyParser
             implements CssOperator {

    private static String mark = "(c) Sample Vendor 2002. " +
    "All Rights Reserved.";

    private static LogDispatcher logger = new
      LogDispatcher("com.ixlaria.mcs.css.properties.MarinerColumnsParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerColumnsParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerColumnsParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerColumnsParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerColumns(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                              CssExpression expression)
      throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
    // Runs before the value is inspected, so it is called even for values that are then rejected.
    setByUser();
        // Checked first, so the inherit value never reaches the integer conversion.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        }
        else if (value instanceof CssNumber) {
            // Integer conversion is left to getStyleIntegerFromCssNumber. No sign or range check
            // is made here, unlike in the corner radius parser.
            styleValue = getStyleIntegerFromCssNumber(value);
        }
        else {
            throw new InvalidParamException(
                                    "value",
                                    expression.getValue(),
                                    getPropertyName(),
                                    pc);
        }

        setPriority(styleValue);
        // Only reached on success; a rejected value leaves the expression at its current position.
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-columns";
    }

    public void release() {
        super.release();
    }
}
