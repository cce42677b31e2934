package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 */
public class TextTransformParser extends PropertyParser {
    
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "TextTransformParser");
    
    /**
     * This class has no singleton, so each caller builds its own instance with this public
     * constructor.
     */
    public TextTransformParser() {
    }
    
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs,
                                   StyleValue sv) {
        sprs.setTextTransform(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {
        StyleValue tmpSV = null;
            
        // process expression setting the priority as false
        CssValue tmpv = exp.getValue(); 
        // This runs before validation, so it has already happened when the value is rejected
        // below.
        setByUser();
        
        // get a keyword factory for this parser.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is tested before the identifier branch, so it never goes to the
            // text-transform keyword mapper.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssIdent) {
            // check if its keyword
            tmpSV = getStyleKeyword(tmpv, 
                                    kmf.getTextTransformKeywordMapper(),
                                    pc);
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value", exp.getValue(),
                                            getPropertyName(), pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        // Only the first value is parsed. Any later values in the expression are not read.
        return tmpSV;
        
    }

    // javadoc inherited
    public String getPropertyName() {
        return "text-transform";
    }

    // javadoc inherited
    public void release() {
        super.release();
    }
}
