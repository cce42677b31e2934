package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-top-width property as defined in the
 * CSS Level 2 Recommendation.
 * <p> This property sets the width of the top border of a box.
 *
 *
 *@see     PropertyParser
 */
public class BorderTopWidthParser
        extends GenericBorderWidthParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderTopWidthParser");


    /**
     * Returns the BorderTopWidthParser object.
     *
     *@return    The singleton
     */
    public static BorderTopWidthParser getSingleton() {
        if (singleton == null) {
            singleton = new BorderTopWidthParser();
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
        styleProperties.setBorderTopWidth(styleValue);
    }

    // javadoc inherited
    public String getPropertyName() {
        return "border-top-width";
    }

    /**
     * Releases all resources associated with this object.
     */
    public void release() {
        super.release();
    }

    /**
     * The copyright statement.
     */                     
    private static String mark =
            "(c) Northwind Labs 2002. All Rights Reserved.";

    /**
     * The BorderTopWidthParser instance.
     */
    private static BorderTopWidthParser singleton = null;
}
