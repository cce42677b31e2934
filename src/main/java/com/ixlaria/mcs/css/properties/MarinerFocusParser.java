/*
 * Parses the focus property, which takes either the inherit value or an identifier mapped through
 * a keyword mapper. parseExpressions obtains the KeywordMapperFactory from the parser context and
 * resolves an identifier with the focus mapper. It throws InvalidParamException for any other
 * value type. On success it applies the priority and advances the expression by one position.
 * setStyleProperties writes a value into the focus slot of a StyleProperties object, and
 * getSingleton returns one shared parser.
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

public class MarinerFocusParser extends PropertyParser
             implements CssOperator {

    private static String mark = "(c) Sample Vendor 2002. " +
    "All Rights Reserved.";

    private static LogDispatcher logger = new
      LogDispatcher("com.ixlaria.mcs.css.properties.MarinerFocusParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerFocusParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerFocusParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerFocusParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerFocus(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                              CssExpression expression)
      throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
    // Called before the value type is examined, so it runs even when the value is rejected.
    setByUser();
        // The factory comes from the context argument rather than from this shared parser, so
        // mapping follows whatever context the caller supplies.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Tested before the identifier branch, so inherit is not sent to the focus keyword mapper.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        }
        else if (value instanceof CssIdent) {
            // Which identifiers are valid is decided by getStyleKeyword with the focus mapper and
            // pc, not by this class.
            styleValue = getStyleKeyword(value, kmf.getMarinerFocusKeywordMapper(), pc);
        }
        else {
            throw new InvalidParamException(
                                    "value",
                                    expression.getValue(),
                                    getPropertyName(),
                                    pc);
        }

        setPriority(styleValue);
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-focus";
    }

    public void release() {
        super.release();
    }
}
