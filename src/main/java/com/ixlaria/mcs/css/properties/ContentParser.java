package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssString;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the content property as defined in the CSS Level 2 Recommendation.
 * <p> This property defines the content to be inserted within the document.
 */
public class ContentParser
        extends PropertyParser {

    /**
     * The singleton instance associated with this parser.
     */
    private static ContentParser singleton;

    /**
     * Returns the ContentParser instance.
     *
     * @return  the singleton instance
     */
    public static ContentParser getSingleton() {
        return singleton;
    }

    static {
        singleton = new ContentParser();
    }

    /**
     * This class is a singleton, so the constructor is declared protected.
     *
     */
    protected ContentParser() {
        // Do nothing.
    }
    
    // Javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
            StyleValue styleValue) {
        styleProperties.setContent(styleValue);
    }

    // Javadoc inherited
    public StyleValue parseExpressions(ParserContext pc, CssExpression exp)
            throws InvalidParamException {
        StyleValue returnVal = null;
        CssValue val = exp.getValue();
        setByUser();
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Allow inherit
        if (val.equals(PropertyParser.inherit)) {
            returnVal = new StyleInherit();
        } else if (val instanceof CssIdent) {
            String s = getUnquotedString(val);
            returnVal = getStyleKeyword(s, kmf.getContentKeywordMapper(), pc);

        } else if (val instanceof CssString) {
            returnVal = getStyleStringFromString(getUnquotedString(val));

        } else {
            throw new InvalidParamException("value", val, getPropertyName(),
                    pc);
        }
        setPriority(returnVal);
        return returnVal;

    }

    // Javadoc inherited
    public String getPropertyName() {
        return "content";
    }

    private static String mark =
            "(c) Northwind Labs 2004. All Rights Reserved.";

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.ContentParser");

}
