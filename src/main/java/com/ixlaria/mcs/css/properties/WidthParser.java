package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 *
 */
public class WidthParser extends GenericSizeParser {
    
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";    
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "WidthParser");
      
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs, StyleValue sv) 
        {
        // Only storage happens here. Parsing of the value is inherited from GenericSizeParser.
        sprs.setWidth(sv);
    } 
    
    /**
     * Get the name of the property that this instance parses.
     *
     * @return The name of the property (width).
     */
    public String getPropertyName() {
        // This name is reported in any InvalidParamException raised while parsing width.
        return "width";
    }

    // javadoc inherited
    public void release() {
        super.release();
    }
}
