/*
 * Parses the chart label values property, which accepts only the inherit value or an identifier
 * resolved through a keyword mapper. parseExpressions fetches the KeywordMapperFactory from the
 * parser context and converts the current value. It throws InvalidParamException for any other
 * value type and then moves the expression on by one position. setStyleProperties stores the
 * resulting value in the label values slot of a StyleProperties object. One shared instance is
 * handed out by getSingleton.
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

public class MarinerChartLabelValuesParser extends PropertyParser
        implements CssOperator {

    private static String mark = "(c) Sample Vendor 2002. " +
                                 "All Rights Reserved.";

    private static LogDispatcher logger = new
            LogDispatcher("com.ixlaria.mcs.css.properties.MarinerChartLabelValuesParser");

    /**
     * Filled lazily by getSingleton and null until the first call.
     */
    private static MarinerChartLabelValuesParser singleton = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarinerChartLabelValuesParser getSingleton() {
        if (singleton == null) {
            singleton = new MarinerChartLabelValuesParser();
        }
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerChartLabelValues(styleValue);
    }

    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression expression) throws InvalidParamException {
        StyleValue styleValue = null;
        CssValue value = expression.getValue();
        setByUser();
        // The mapper factory is taken from the context passed in, not held by this shared parser,
        // so each call may resolve keywords against a different context.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Checked before the identifier branch, so inherit is never handed to the keyword mapper.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssIdent) {
            // Which identifiers are accepted is decided by getStyleKeyword together with the label
            // values mapper and pc, not by this class.
            styleValue = getStyleKeyword(value, kmf.
                    getMarinerChartLabelValuesKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", expression.getValue(),
                    getPropertyName(), pc);
        }

        // Here the expression is advanced before setPriority runs. Both steps happen only after a
        // value has been produced, because a rejected value throws first.
        expression.next();
        setPriority(styleValue);
        return styleValue;
    }

    public String getPropertyName() {
        return "mariner-chart-label-values";
    }

    public void release() {
        super.release();
    }
}
