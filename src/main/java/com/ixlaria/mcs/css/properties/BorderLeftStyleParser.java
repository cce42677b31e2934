package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-left-style CSS property. Responsible for parsing the
 * border-left-style string to set the StyleProperties collection.
 */
public class BorderLeftStyleParser
        extends StyleParser {
    /**
     * Copyright notice
     */
    private static String mark =
      "(c) Example Corp 2002. All Rights Reserved.";
    /**
     * logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderLeftStyleParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderLeftStyleParser singleton = null;

    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderLeftStyleParser getSingleton() {
        // Created lazily on the first call and reused afterwards, including by the border-left and
        // border-style shorthands. release() leaves it in place.
        if (singleton == null) {
            singleton = new BorderLeftStyleParser();
        }

        return singleton;
    }

    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // Writes the left side only. The rest is inherited from StyleParser.
        styleProperties.setBorderLeftStyle(styleValue);
    }

    // javadoc inherited
    public String getPropertyName() {
        return "border-left-style";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
