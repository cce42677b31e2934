package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class performs parsing of CSS style sheet attributes describing the
 * height and width attributes.
 */
public abstract class GenericSizeParser extends PropertyParser {
    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /** Logging category */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.GenericLengthParser");

    /**
     * Altered parseExpressions method from PropertyParser. This method
     * first checks for a length value or a number.
     * If this check fails, then it checks to see if the property is
     * a percentage length, an inherit statement or an ident (such as in
     * width:auto).
     *
     * This method reports if an attempt is made to set a property to an
     * error value.
     *
     * @param expression An instance of CssExpression containing the parsed
     *        length or keyword.
     * @return The parsed style value.
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
            throws InvalidParamException {

        // Check for length value
        StyleValue styleValue = null;
        CssValue value = expression.getValue();

        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        if (value instanceof CssLength) {
            if (isValid(value, pc)) {
                styleValue = getStyleLengthFromCssLength(value, pc);
            }
        } else if (value instanceof CssNumber) {
            if (isValid(value, pc)) {
                styleValue = getStyleLengthFromCssNumber(value);
            }
        } else if (value instanceof CssPercentage) {
            if (isValid(value, pc)) {
                styleValue = getStylePercentageFromCssPercentage(value);
            }
        } else if (value.equals(PropertyParser.inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssIdent) {
           styleValue = getStyleKeyword
                    (value, kmf.getWidthKeywordMapper(), pc); 
        } else {
            throw new InvalidParamException("value", value.toString(),
                    getPropertyName(), pc);
        }
        setPriority(styleValue);
        return styleValue;
    }

   /**
    * Check whether the value is valid, or not. The value must not be
    * negative.
    *
    * @param value The value that should be checked.
    * @return true if the value passes the validity test.
    * @throws InvalidParamException if the value is negative.
    */
    public boolean isValid(CssValue value, ParserContext pc) throws InvalidParamException {
        Double dval = (Double)value.get();
        if (dval >= 0) {
            return true;
        } else {
            throw new InvalidParamException("negative-value",
                    value.toString(), getPropertyName(), pc);
        }
    }

    /**
     * Release any pooled objects.
     */
    public void release () {
        super.release();
    }
}
