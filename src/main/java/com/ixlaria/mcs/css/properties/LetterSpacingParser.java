package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

public class LetterSpacingParser extends PropertyParser {

    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /**
     * Logging category
     */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.LetterSpacingParser");

    /**
     * static LetterSpacingParser object
     */
    private static LetterSpacingParser singleton = null;

    /**
     * Get a LetterSpacingParser singleton.
     * @return LetterSpacingParser singleton.
     */
    public static LetterSpacingParser getSingleton(){
        if (singleton == null) singleton = new LetterSpacingParser();
        return singleton;
    }

     /**
     * Set the letter spacing style properties in the given style
     * properties object.
     *
     * @param  styleProperties An instance of StyleProperties on which to set
     *                         the letter spacing.
     * @param  styleValue The style value representing the letter spacing
     * of this element.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setLetterSpacing(styleValue);
    }

    /**
     * Altered parseExpression method from PropertyParser. This method
     * first checks for an inherit statement.
     * If this check fails, then it checks to see if the letter spacing is a
     * a length value, number or an ident (such as in <pre>0.1em</pre> or in
     * <pre>normal</pre>)
     *
     * @param expression An instance of CssExpression containing the parsed
     *        letter spacing value.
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
        } else if (value instanceof CssNumber) {
             if (this.isPositive(value)){
                  styleValue = getStyleLengthFromCssNumber(value);
             } else {
                  throw new InvalidParamException("negative-value",
                        value.get().toString(), getPropertyName(), pc);
             }
        } else if (value instanceof CssIdent) {
             styleValue = getStyleKeyword(
                   value, kmf.getLetterSpacingKeywordMapper(), pc);
        } else {
             throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }
        setPriority(styleValue);
        return styleValue;
    }


    /**
     * Convenient method for getting the letter spacing property.
     *
     * @return String The name of the handled property.
     */
    public String getPropertyName() {
        return "letter-spacing";
    }

    /**
     * Release any pooled objects.
     */
    public void release () {
        super.release();
    }
}
