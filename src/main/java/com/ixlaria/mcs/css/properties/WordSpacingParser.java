package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 */
public class WordSpacingParser extends PropertyParser {
    
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";    
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "WordSpacingParser");
    
    /**
     * A singleton of this class
     */
    private static WordSpacingParser singleton = null;

    /**
     * Get the singleton of this parser class.
     *
     * @return A shared instance of WordSpacingParser.
     */
    public static WordSpacingParser getSingleton() {
        // The instance is created on first use, and every later call returns that same instance.
        if (singleton == null) {
            singleton = new WordSpacingParser();
        }
        return singleton;
    }
    
    
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs,
                                   StyleValue sv) {
        
        sprs.setWordSpacing(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {
        StyleValue tmpSV = null;
        
        // process expression
        CssValue tmpv = exp.getValue(); 
        
        // get a keyword factory for this parser.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is matched before the length, number and keyword branches.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssLength) {
            // A negative length is rejected, and the exception carries the raw value.
            if (!isPositive(tmpv)) {
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(), 
                                                getPropertyName(), pc);
            }
            // The context is passed because the length conversion takes it as an argument.
            tmpSV = getStyleLengthFromCssLength(tmpv, pc);
        } else if (tmpv instanceof CssNumber) {
            // if its pixel length check for negative values
            if (!isPositive(tmpv)) {
                throw new InvalidParamException("negative-value",
                                                tmpv.get().toString(), 
                                                getPropertyName(), pc);
            }
            // A unitless number is converted to a length, the same result type as a CssLength.
            tmpSV = getStyleLengthFromCssNumber(tmpv);
        } else if (tmpv instanceof CssIdent) {
        // check if its keyword
            tmpSV = getStyleKeyword(tmpv, 
                                    kmf.getWordSpacingKeywordMapper(),
                                    pc);
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value", tmpv.toString(),
                                            getPropertyName(), pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        // Only the first value of the expression is read. The priority has already been applied to
        // the returned value.
        return tmpSV;
        
    }
    
        
    // javadoc inherited
    public String getPropertyName() {
        return "word-spacing";
    }

    // javadoc inherited
    public void release() {
        super.release();
    }    
}
