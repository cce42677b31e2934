package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssURL;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

public class ListStyleImageParser extends PropertyParser {

    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /**
     * Logging category
     */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.ListStyleImageParser");

    /**
     * static ListStyleImageParser object
     */
    private static ListStyleImageParser singleton = null;

    /**
     * Get a ListStyleImageParser singleton.
     * @return ListStyleImageParser singleton.
     */
    public static ListStyleImageParser getSingleton(){
        if (singleton == null) singleton = new ListStyleImageParser();
        return singleton;
    }

   /**
     * Create a new ListStyleImageParser.
     */

    protected ListStyleImageParser() {
    }

    /**
     * Set the list style image in the given style properties object.
     *
     * @param  styleProperties An instance of StyleProperties on which to set
     *                         the list style image property.
     * @param  styleValue The style value representing the list-style-image
     * of this element.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setListStyleImage(styleValue);
    }

    /**
     * Altered parseExpressions method from PropertyParser. This method
     * first checks for an inherit statement.
     * If this check fails, then it checks to see if the value is a keyword,
     * or an instance of a CssURL object.
     *
     * @param expression An instance of CssExpression containing the parsed
     *        list-style-image value.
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
        } else if (value instanceof CssIdent) {
                KeywordMapper km = kmf.getListStyleImageKeywordMapper();
                styleValue = getStyleKeyword(value,km,pc);
        } else if (value instanceof CssURL) {
                styleValue = getStyleValueFromCssURL(value);
        } else {
                 throw new InvalidParamException("value",
                                expression.getValue(), getPropertyName(), pc);
        }
        setPriority(styleValue);
        return styleValue;
    }

    /**
     * Convenient method for getting the list-style-image property.
     *
     * @return String The name of the handled property.
     */
    public String getPropertyName() {
         return "list-style-image";
    }
}
