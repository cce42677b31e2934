package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class performs parsing of CSS padding statements representing the
 * width of padding that should be added to each side of a box.
 */
public abstract class GenericPaddingParser extends PropertyParser {

    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /**
     * Logging category
     */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.PaddingParser");

    /**
     * Altered parseExpressions method from PropertyParser. This method
     * first checks for an inherit statement.
     * If this check fails, then it checks to see if the size is a length
     * value, a percentage value or a number.
     *
     * This method reports if an attempt is made to set a property to an
     * error value.
     *
     * @param expression   An instance of CssExpression containing the parsed
     * length or keyword.
     * @return The parsed style value.
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
            throws InvalidParamException {

        StyleValue styleValue = null;
        CssValue value = expression.getValue();

        setByUser();
        if (value.equals(PropertyParser.inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssLength) {
            if (this.isPositive(value)){
                styleValue = getStyleLengthFromCssLength(value, pc);
            } else {
                throw new InvalidParamException("negative-value",
                        value.get().toString(), getPropertyName(), pc);
            }
        } else if (value instanceof CssPercentage) {
            if (this.isPositive(value)){
                styleValue = getStylePercentageFromCssPercentage(value);
            } else {
                throw new InvalidParamException("negative-value",
                        value.get().toString(), getPropertyName(), pc);
            }
        } else if (value instanceof CssNumber) {
            if (this.isPositive(value)){
                styleValue = getStyleLengthFromCssNumber(value);
            } else {
                throw new InvalidParamException("negative-value",
                        value.get().toString(), getPropertyName(), pc);
            }
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }
        setPriority(styleValue);
        return styleValue;
    }

    /**
     * Release any pooled objects.
     */
    public void release () {
        super.release();
    }
}
