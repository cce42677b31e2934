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
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

public class LineHeightParser extends PropertyParser {

    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /**
     * Logging category
     */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.LineHeightParser");

    /**
     * static LineHeightParser object
     */
    private static LineHeightParser singleton = null;

    /**
     * Get a LineHeightParser singleton.
     * @return LineHeightParser singleton.
     */
    public static LineHeightParser getSingleton(){
        if (singleton == null) singleton = new LineHeightParser();
        return singleton;
    }

    /**
     * Set the line height style properties in the given style
     * properties object.
     *
     * @param  styleProperties An instance of StyleProperties on which to set
     *                         the line height.
     * @param  styleValue The style value representing the line height
     * of this element.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setLineHeight(styleValue);
    }


    /**
     * Altered parseExpression method from PropertyParser. This method
     * first checks for an inherit statement.
     * If this check fails, the method checks if the line height is a length
     * value, number, percentage or an ident
     *
     * @param expression An instance of CssExpression containing the parsed
     *        line height value.
     * @return The parsed style value.
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
           throws InvalidParamException {

        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        
        setByUser();
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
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
                styleValue = getStyleNumberFromCssNumber(value);
            } else {
                throw new InvalidParamException("negative-value",
                        value.get().toString(), getPropertyName(), pc);
            }
        } else if (value instanceof CssIdent) {
            styleValue = getStyleKeyword(
                   value, kmf.getLineHeightKeywordMapper(), pc);
        } else {
                throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }
        setPriority(styleValue);
        return styleValue;
    }

    /**
     * Check whether the value is valid, or not. The line height value
     * must be greater than zero.
     *
     * @param value The value that should be checked.
     * @return A flag that is set to true if the value is positive, or
     *         false otherwise.
     */
    public boolean isPositive(CssValue value) {
        Double dval = (Double)value.get();
        return dval > 0;
    }

    /**
     * Convenient method for getting the line height property.
     *
     * @return String The name of the handled property.
     */
    public String getPropertyName() {
        return "line-height";
    }

    /**
     * Release any pooled objects.
     */
    public void release () {
        super.release();
    }
}
