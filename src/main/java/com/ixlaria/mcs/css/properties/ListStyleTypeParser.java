package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * PropertyParser for the list-style-type CSS property.
 */
public class ListStyleTypeParser
        extends PropertyParser {

    /**
     * Copyright notice.
     */
    private static String mark = "(c) Example Holdings 2002. All Rights Reserved.";

    /**
     * Should the ListStyleTypeParser be consulted for validity, only a single
     * instance is needed.
     */
    private static ListStyleTypeParser singleton = null;

    /**
     * a reference to the central logging mechanism
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.ListStyleTypeParser");

    /**
     * Get the singleton instance of the ListStyleTypeParser.
     *
     * @return the instance
     */
    public static ListStyleTypeParser getSingleton() {
        // The instance is created on the first call, and that same instance is returned on every
        // later call.
        if (singleton == null) {
            singleton = new ListStyleTypeParser();
        }
        return singleton;
    }


    /**
     * Override of PropertyParser.  Sets the ListStyleType in the
     * StyleProperties.
     *
     * @param styleProperties the StyleProperties destination
     * @param sv              the StyleValue to set
     */
    public void setStyleProperties(
            StyleProperties styleProperties,
            StyleValue sv) {
        // The value is stored as given, because parseExpressions has already checked and built it.
        styleProperties.setListStyleType(sv);
    }

    /**
     * Create a ListStyleType style value object.
     *
     * @param pc the ParserContext to use
     * @param ce a CssExpression, to get the CssValue
     * @return a ListStyleType object
     * @throws InvalidParamException if there was an error parsing the expression
     */
    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression ce)
            throws InvalidParamException {
        StyleValue sv = null;
        // Only the current term of the expression is examined here.
        CssValue cssValue = ce.getValue();
        // The property is marked as user-set before the value is checked, so this happens even
        // when the value is then rejected.
        setByUser();
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // "inherit" is tested before the identifier branch, so it becomes a StyleInherit instead
        // of being looked up as a keyword.
        if (cssValue.equals(PropertyParser.inherit)) {
            sv = new StyleInherit();
        } else if (cssValue instanceof CssIdent) {
            // Any identifier goes to the list-style-type keyword mapper, which decides which
            // keywords are accepted.
            sv = getStyleKeyword(cssValue,
                    kmf.getListStyleTypeKeywordMapper(), pc);
        } else {
            // Non-identifiers, such as numbers or URLs, are rejected.
            throw new InvalidParamException("value", ce.getValue(),
                    getPropertyName(), pc);
        }
        // Priority is applied to every accepted value, including inherit.
        setPriority(sv);
        return sv;
    }


    /**
     * Override of PropertyParser
     *
     * @return the string representation of the property name
     */
    public String getPropertyName() {
        return "list-style-type";
    }

    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
