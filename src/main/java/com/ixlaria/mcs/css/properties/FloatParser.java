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
 * Parser for the float property as defined in the CSS Level 2 
 * Recommendation. <p> The float property
 * specifies a box that may be either a floating or a cascading box
 *
 *
 *@see     PropertyParser
 */
public class FloatParser
        extends PropertyParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.FloatParser");


    /**
     * Returns the FloatParser object.
     *
     *@return    The FloatParser singleton
     */
    public static FloatParser getSingleton() {
        if (singleton == null) {
            singleton = new FloatParser();
        }
        return singleton;
    }

    /**
     * Set StyleProperties for this parser
     *
     *@param  styleProperties  The StyleProperties to set
     *@param  styleValue       The StyleValue to set.
     */
    public void setStyleProperties(StyleProperties styleProperties,
            StyleValue styleValue) {
        styleProperties.setFloat(styleValue);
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
            returnVal = getStyleKeyword(val, kmf.getFloatKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", exp.getValue(),
                    getPropertyName(), pc);
        }
        setPriority(returnVal);
        return returnVal;
    }

    /**
     * FloatParser is a property parser
     * @return the property name that this parser parses
     */
    public String getPropertyName() {
        return "float";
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
     * The FloatParser instance.
     */
    private static FloatParser singleton = null;
}
