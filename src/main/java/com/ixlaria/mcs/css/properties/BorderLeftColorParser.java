package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-left-color CSS property. Responsible for parsing the
 * border-left-color string to set the StyleProperties collection.
 */
public class BorderLeftColorParser
        extends GenericColorParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderLeftColorParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderLeftColorParser singleton = null;


    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderLeftColorParser getSingleton() {
        // Created lazily on the first call and reused afterwards, including by the border-left and
        // border-color shorthands. release() leaves it in place.
        if (singleton == null) {
            singleton = new BorderLeftColorParser();
        }

        return singleton;
    }


    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {

        // Writes the left side only. Everything else this parser does is inherited from
        // GenericColorParser.
        styleProperties.setBorderLeftColor(styleValue);
    }

    /**
     * Get the name of this property.
     *
     * @return the name of the property
     */
    public String getPropertyName() {
        // Kept in step with the left-side setter above.
        return "border-left-color";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
