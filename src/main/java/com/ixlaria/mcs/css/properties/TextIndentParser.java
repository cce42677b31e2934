package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 */
public class TextIndentParser extends PropertyParser {
    
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "TextIndentParser");
    
    /**
     * A singleton of this class
     */
    private static TextIndentParser singleton = null;
    
    /**
     * Get the singleton of this parser class.
     *
     * @return A shared instance of TextIndentParser.
     */
    public static TextIndentParser getSingleton() {
        // The instance is created on the first call and reused afterwards.
        if (singleton == null) {
            singleton = new TextIndentParser();
        }
        return singleton;
    }
    
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs, StyleValue sv)
            {
        sprs.setTextIndent(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {
        StyleValue tmpSV = null;
        
        // process expression setting the priority as false
        CssValue tmpv = exp.getValue();
        setByUser();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is checked first, so it never reaches the numeric checks.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssNumber) {
            // if its pixel length check for negative values
            if (!isPositive(tmpv)) {
                // A negative unitless number is rejected, and the exception reports the raw
                // number.
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(),
                                                getPropertyName(),
                                                pc);
            }
            // A unitless number is converted to a length here. It is not kept as a bare number.
            tmpSV = getStyleLengthFromCssNumber(tmpv);
        } else if (tmpv instanceof CssLength) {
            // check if the value is negative
            double value = ((Double)tmpv.get()).doubleValue();
            // Written as a negated >= test, so zero passes and NaN is rejected. For example, -2
            // throws and 0 is accepted.
            if (!(value >= 0)) {
                throw new InvalidParamException("negative-value",
                                                tmpv.toString(), pc);                                            
            }
            // The parser context is passed because the length conversion takes it as an argument.
            tmpSV = getStyleLengthFromCssLength(tmpv, pc);
        } else if (tmpv instanceof CssPercentage) {
            // if percentage check that the value is positive
            if (!isPositive(tmpv)) {
                // A negative percentage is rejected in the same way as a negative number.
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(),
                                                getPropertyName(), pc);
            }
            
            tmpSV = getStylePercentageFromCssPercentage(tmpv);
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value", exp.getValue(),
                                            getPropertyName(), pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        // Only the first value of the expression is read.
        return tmpSV;
    }

    // javadoc inherited
    public String getPropertyName() {
        return "text-indent";
    }

    // javadoc inherited
    public void release() {
        super.release();
    }
}
