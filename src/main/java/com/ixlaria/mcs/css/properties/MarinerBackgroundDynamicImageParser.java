package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssURL;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Creates a MarinerBackgroundDynamicImage object
 */
public class MarinerBackgroundDynamicImageParser
        extends PropertyParser
        implements CssBackgroundConstants, CssOperator {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Holdings 2002. All Rights Reserved.";

    /**
     * a reference to the central logging mechanism
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerBackgroundDynamicImageParser");

    /**
     * @see PropertyParser#setStyleProperties
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // The value is stored as the dynamic visual property, matching the name returned by
        // getPropertyName.
        styleProperties.setMarinerBackgroundDynamicVisual(styleValue);
    }

    /**
     * Create a MarinerBackgroundDynamicImage style value object.
     *
     * @param pc the ParserContext to use
     * @param ce a CssExpression, to get the CssValue
     * @return a MarinerBackgroundDynamicImage object
     * @throws InvalidParamException if there was an error parsing the expression
     */
    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression ce)
            throws InvalidParamException {
        StyleValue sv = null;
        CssValue cssValue = ce.getValue();
        // The property is marked as user-set before validation, so this happens even when the
        // value is then rejected.
        setByUser();
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // "inherit" is tested before the URL and keyword checks.
        if (cssValue.equals(PropertyParser.inherit)) {
            sv = new StyleInherit();
        } else if (cssValue instanceof CssURL) {
            // A url(...) term is converted by getStyleValueFromCssURL and does not use the keyword
            // mapper.
            sv = getStyleValueFromCssURL(cssValue);
        } else if (cssValue.equals(PropertyParser.none)) {
            // Only the "none" identifier reaches the keyword mapper; any other identifier falls
            // through to the exception.
            sv = getStyleKeyword(cssValue,
                    kmf.getMarinerBackgroundDynamicVisualKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", ce.getValue(),
                    getPropertyName(), pc);
        }
        // Priority is applied to every accepted value, including inherit.
        setPriority(sv);
        return sv;
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        return "mariner-background-dynamic-visual";
    }
    
}
