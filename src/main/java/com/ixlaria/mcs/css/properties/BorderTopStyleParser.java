package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-top-style property as defined in the
 * CSS Level 2 Recommendation.
 * <p> This property defines the style of the top border of a box.
 *
 *
 *@see     PropertyParser
 */
public class BorderTopStyleParser
        extends StyleParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderTopStyleParser");


    /**
     * Returns the BorderTopStyleParser object.
     *
     *@return    The singleton
     */
    public static BorderTopStyleParser getSingleton() {
        if (singleton == null) {
            singleton = new BorderTopStyleParser();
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
        styleProperties.setBorderTopStyle(styleValue);
    }

    // javadoc inherited
    public String getPropertyName() {
        return "border-top-style";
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
     * The BorderTopStyleParser instance.
     */
    private static BorderTopStyleParser singleton = null;
}
