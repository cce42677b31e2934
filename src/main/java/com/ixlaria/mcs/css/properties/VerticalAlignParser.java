package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 */
public class VerticalAlignParser extends PropertyParser {
                     
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";
    
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "VerticalAlignParser");
    
    /**
     * A singleton of this class
     */
    private static VerticalAlignParser singleton = null;

    /**
     * Get the singleton of this parser class.
     *
     * @return A shared instance of VerticalAlignParser.
     */
    public static VerticalAlignParser getSingleton() {
        // The instance is created on the first call, and every later call returns that same
        // instance.
        if (singleton == null) {
            singleton = new VerticalAlignParser();
        }
        return singleton;
    }
    
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs, StyleValue sv) {
        sprs.setVerticalAlign(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {
        StyleValue tmpSV = null;
        
        // process expression setting the priority as false
        CssValue tmpv = exp.getValue(); 
        setByUser();
        
        // get a keyword factory for this parser.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is matched before the keyword mapper sees any identifier.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssIdent) {
            // check if its keyword
            tmpSV = getStyleKeyword(tmpv,
                                    kmf.getVerticalAlignKeywordMapper(), pc);
        } else if (tmpv instanceof CssLength) {
            // if its a length then check if positive
            if (!isPositive(tmpv)) {
                // Lengths, percentages and numbers are all rejected when isPositive fails. The
                // exception carries the raw value.
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(),
                                                getPropertyName(), pc);
            }
            // The context is passed because the length conversion takes it as an argument.
            tmpSV = getStyleLengthFromCssLength(tmpv, pc);
        } else if (tmpv instanceof CssPercentage) {
            if (!isPositive(tmpv)) {
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(),
                                                getPropertyName(), pc);
            }
            // A percentage keeps its percentage form. It is not converted to a length.
            tmpSV = getStylePercentageFromCssPercentage(tmpv);
        } else if (tmpv instanceof CssNumber) {
            if (!isPositive(tmpv)) {
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(), 
                                                getPropertyName(), pc);
            }
            // A unitless number becomes a length, unlike a percentage.
            tmpSV = getStyleLengthFromCssNumber(tmpv);
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value",  
                                            exp.getValue(), 
                                            getPropertyName(), pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        // Only the first value of the expression is read.
        return tmpSV;
    }
    
    // javadoc inherited
    public String getPropertyName() {
        return "vertical-align";
    }

    // javadoc inherited
    public void release() {
        super.release();
    }
}
