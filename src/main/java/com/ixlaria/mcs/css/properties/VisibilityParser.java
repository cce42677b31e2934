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
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 */
public class VisibilityParser extends PropertyParser
        implements CssBackgroundConstants, CssOperator {
                     
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "VisibilityParser");
    
    /**
     * A singleton of this class
     */
    private static VisibilityParser singleton = null;

    /**
     * Get the singleton of this parser class.
     *
     * @return A shared instance of VisibilityParser.
     */
    public static VisibilityParser getSingleton() {
        // The instance is built on first use and shared by every later caller.
        if (singleton == null) {
            singleton = new VisibilityParser();
        }
        return singleton;
    }
               
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs,
                                   StyleValue sv)
            {
        sprs.setVisibility(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {
        StyleValue tmpSV = null;
        
        // process expression setting the priority as false
        CssValue tmpv = exp.getValue(); 
        // This runs before the branches, so it has already happened when an invalid value throws.
        setByUser();
        
        // get a keyword factory for this parser.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is matched first, so it is not looked up in the visibility keyword mapper.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssIdent) {
           // check if its keyword
            tmpSV = getStyleKeyword(tmpv,
                                    kmf.getVisibilityKeywordMapper(), pc);
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value", 
                                            exp.getValue(), 
                                            getPropertyName(), pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        // Only the first value is read. Anything after it in the expression is not examined by
        // this method.
        return tmpSV;
    }
    
    // javadoc inherited
    public String getPropertyName() {
        return "visibility";
    }

    // javadoc inherited
    public void release() {
        super.release();
    }
}
