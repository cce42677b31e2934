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
 * Parser for the clear property as defined in the CSS Level 2 
 * Recommendation. <p> The broad definition is that the clear
 * property Indicates which sides of the element's box(es) may not be adjacent
 * to an earlier floating box
 *
 */
public class ClearParser
        extends PropertyParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.ClearParser");


    /**
     * Returns the ClearParser object.
     *
     */
    public static ClearParser getSingleton() {
        if (singleton == null) {
            singleton = new ClearParser();
        }
        return singleton;
    }

    /**
     * Set StyleProperties for this parser
     *
     * @param styleProperties The StyleProperties to set
     * @param styleValue      The StyleValue to set.
     */
    public void setStyleProperties(StyleProperties styleProperties,
            StyleValue styleValue) {
        styleProperties.setClear(styleValue);
    }

    // javadoc inherited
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
            returnVal = getStyleKeyword(val, kmf.getClearKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", exp.getValue(),
                    getPropertyName(), pc);
        }
        setPriority(returnVal);
        return returnVal;
    }

    /**
     * ClearParser is a property parser
     * @return the property name that this parser parses
     */
    public String getPropertyName() {
        return "clear";
    }

    /**
     * Releases all resources associated with this object.
     */
    @Override
    public void release() {

        super.release();
    }

    /**
     * The copyright statement.
     */                     
    private static String mark =
            "(c) Northwind Labs 2002. All Rights Reserved.";

    /**
     * The ClearParser singleton.
     */
    private static ClearParser singleton = null;
}
