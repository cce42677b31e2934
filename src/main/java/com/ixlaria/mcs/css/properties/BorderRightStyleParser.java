package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-right-style CSS property. Responsible for parsing the
 * border-right-style string to set the StyleProperties collection.
 */
public class BorderRightStyleParser
        extends StyleParser
        implements CssOperator {
    /**
     * Copyright notice
     */
    private static String mark =
      "(c) Example Corp 2002. All Rights Reserved.";
    /**
     * logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderRightStyleParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderRightStyleParser singleton = null;

    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderRightStyleParser getSingleton() {
        // Created lazily on the first call and reused afterwards, including by the border-right
        // and border-style shorthands. release() leaves it in place.
        if (singleton == null) {
            singleton = new BorderRightStyleParser();
        }

        return singleton;
    }

    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // Writes the right side only. The rest is inherited from StyleParser.
        styleProperties.setBorderRightStyle(styleValue);
    }

    // javadoc inherited
    public String getPropertyName() {
        return "border-right-style";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
