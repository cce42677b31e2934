/*
 * Parses the form action style property, which accepts the inherit value or an identifier mapped
 * through a keyword mapper. parseExpressions obtains the KeywordMapperFactory from the parser
 * context, converts the current value, and throws InvalidParamException for any other value type.
 * On success it sets the priority and moves the expression on by one position. setStyleProperties
 * places a value in the form action style slot of a StyleProperties object, and getSingleton hands
 * out one shared parser.
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

public class MarinerFormActionStyleParser extends PropertyParser
        implements CssOperator {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerFormActionStyleParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerFormActionStyleParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerFormActionStyleParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerFormActionStyleParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerFormActionStyle(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression) throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        // Called before the value type is checked, so it runs even when the value is rejected.
        setByUser();
        // The mapper factory comes from the context argument, not from the shared parser instance.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Tested before the identifier branch, so inherit is never passed to the keyword mapper.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssIdent) {
            // The set of accepted identifiers is decided by getStyleKeyword with the form action
            // style mapper and pc, not by this class.
            styleValue = getStyleKeyword(value, kmf.
                    getMarinerFormActionStyleKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-form-action-style";
    }

    public void release() {
        super.release();
    }
}
