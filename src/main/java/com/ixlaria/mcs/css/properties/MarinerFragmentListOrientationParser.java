/*
 * Parses the fragment list orientation property, which accepts the inherit value or an identifier
 * looked up through a keyword mapper. parseExpressions gets the KeywordMapperFactory from the
 * parser context and resolves an identifier with the orientation mapper. It throws
 * InvalidParamException for any other value type. On success it applies the priority and advances
 * the expression by one position. setStyleProperties records a value in the fragment list
 * orientation slot of a StyleProperties object. getSingleton supplies the single shared instance.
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

public class MarinerFragmentListOrientationParser extends PropertyParser
        implements CssOperator {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerFragmentListOrientationParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerFragmentListOrientationParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerFragmentListOrientationParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerFragmentListOrientationParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerFragmentListOrientation(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression) throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        // Runs before the value is examined, so it is called whether or not the value is accepted.
        setByUser();
        // The factory is read from the context argument, so keyword resolution follows the context
        // the caller passes in.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Checked first, so inherit never reaches the orientation keyword mapper.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssIdent) {
            // Which orientation identifiers are valid is left to getStyleKeyword with this mapper
            // and pc.
            styleValue = getStyleKeyword(value, kmf.
                    getMarinerFragmentListOrientationKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        // Reached only after a value was produced, so a rejected value leaves the expression
        // unadvanced.
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-fragment-list-orientation";
    }

    public void release() {
        super.release();
    }
}
