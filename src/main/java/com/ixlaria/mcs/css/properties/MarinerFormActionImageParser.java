/*
 * Parses the form action image property, which takes the inherit value, an identifier resolved
 * through a keyword mapper, or a URL. parseExpressions tests these in that order and throws
 * InvalidParamException for any other value type. On success it sets the priority and advances the
 * expression by one position. setStyleProperties stores a value in the form action image slot of a
 * StyleProperties object, and getSingleton supplies the one shared instance.
 */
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
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

public class MarinerFormActionImageParser extends PropertyParser {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerFormActionImageParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerFormActionImageParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerFormActionImageParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerFormActionImageParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerFormActionImage(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression) throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        // Runs before any branch, so it takes effect even for a value that is then rejected.
        setByUser();
        // The factory is taken from the context passed in; it is used only by the identifier
        // branch.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Checked first, so inherit is neither mapped as a keyword nor read as a URL.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssIdent) {
            // Accepted identifiers are decided by getStyleKeyword with the form action image
            // mapper and pc.
            styleValue = getStyleKeyword(value, kmf.
                    getMarinerFormActionImageKeywordMapper(), pc);
        } else if (value instanceof CssURL) {
            // A URL value is converted without the parser context or the keyword mapper.
            styleValue = getStyleValueFromCssURL(value);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        setPriority(styleValue);
        // Reached only after a value was produced, so a rejected value leaves the expression where
        // it was.
        expression.next();
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-form-action-image";
    }
}
