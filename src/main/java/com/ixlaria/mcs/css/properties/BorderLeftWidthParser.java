package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-left-width CSS property. Responsible for parsing the
 * border-left-width string to set the StyleProperties collection.
 */
public class BorderLeftWidthParser
        extends GenericBorderWidthParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderLeftWidthParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderLeftWidthParser singleton = null;


    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderLeftWidthParser getSingleton(){
        // Created lazily on the first call and reused afterwards, including by the border-left
        // shorthand. release() leaves it in place.
        if(singleton == null){
            singleton = new BorderLeftWidthParser();
        }

        return singleton;
    }

    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue){

        // Writes the left side only. Everything else this parser does is inherited from
        // GenericBorderWidthParser.
        styleProperties.setBorderLeftWidth(styleValue);
    }

    // javadoc inherited
    public String getPropertyName(){
        return "border-left-width";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
