package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the color property as defined in the CSS Level 2 Recommendation.
 * <p> This property describes the color of an element's text content
 *
 *
 *@see     PropertyParser
 */
public class ColorParser
        extends GenericColorParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.ColorParser");


    /**
     * Set StyleProperties for this parser
     *
     * @param styleProperties The StyleProperties to set
     * @param styleValue      The StyleValue to set.
     */
    public void setStyleProperties(StyleProperties styleProperties,
            StyleValue styleValue) {
        styleProperties.setColor(styleValue);
    }

    /**
     * ColorParser is a property parser
     * @return the property name that this parser parses
     */
    public String getPropertyName() {
        return "color";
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

}
