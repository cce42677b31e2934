package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-top-color CSS property. Responsible for parsing the
 * border-top-color string to set the StyleProperties collection.
 */
public class BorderTopColorParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderTopColorParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderTopColorParser singleton = null;

    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderTopColorParser getSingleton() {
        // Created lazily on the first call and reused afterwards, including by the border-color
        // shorthand. release() leaves it in place.
        if (singleton == null) {
            singleton = new BorderTopColorParser();
        }

        return singleton;
    }


    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {

        // Writes the top side only. Everything else this parser does is inherited from
        // GenericColorParser.
        styleProperties.setBorderTopColor(styleValue);
    }

    /**
     * Get the name of this property.
     *
     * @return the name of the property
     */
    public String getPropertyName() {
        // Kept in step with the top-side setter above.
        return "border-top-color";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
