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

/**
 * Parser for the mariner-chart-adornments property.
 */
public class MarinerChartAdornmentsParser
        extends PropertyParser
        implements CssOperator {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Holdings 2002. All Rights Reserved.";

    /**
     * a reference to the central logging mechanism
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerChartAdornmentsParser");

    /**
     * Should the MarinerChartAdornmentsParser be consulted for validity, only
     * a single instance is needed.
     */
    private static MarinerChartAdornmentsParser singleton = null;

    /**
     * Accesses the singleton for the MarinerChartAdornmentsParser, creating
     * one if it doesn't already exist.
     *
     * @return the MarinerChartAdornmentsParser
     */
    public static MarinerChartAdornmentsParser getSingleton() {
        // The instance is created on the first call, and that same instance is returned
        // afterwards.
        if (singleton == null) {
            singleton = new MarinerChartAdornmentsParser();
        }
        return singleton;
    }

    /**
     * @see PropertyParser#setStyleProperties
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // The value is stored as given, because parseExpressions has already checked and built it.
        styleProperties.setMarinerChartAdornments(styleValue);
    }

    /**
     * Create a MarinerChartAdornments style value object.
     *
     * @param pc the ParserContext to use
     * @param ce a CssExpression, to get the CssValue
     * @return a MarinerChartAdornments object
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

        // "inherit" is tested first, so it becomes a StyleInherit and is never looked up as a
        // keyword.
        if (cssValue.equals(PropertyParser.inherit)) {
            sv = new StyleInherit();
        } else if (cssValue instanceof CssIdent) {
            // Any identifier is handed to the chart adornments keyword mapper, which decides which
            // keywords are accepted.
            sv = getStyleKeyword(cssValue,
                    kmf.getMarinerChartAdornmentsKeywordMapper(), pc);
        } else {
            // Anything that is not an identifier is rejected, and the offending value is reported.
            throw new InvalidParamException("value", ce.getValue(),
                    getPropertyName(), pc);
        }
        // Priority is applied to every accepted value, including inherit.
        setPriority(sv);
        // The parser moves past the single term it read, so the caller resumes at the next one.
        ce.next();
        return sv;
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        return "mariner-chart-adornments";
    }


    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
