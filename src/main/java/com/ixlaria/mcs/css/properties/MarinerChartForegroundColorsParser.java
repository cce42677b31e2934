package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the MarinerChartForegroundColors CSS property.
 */

public class MarinerChartForegroundColorsParser extends ListColorParser
        implements CssOperator {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Holdings 2002. All Rights Reserved.";

    /**
     * a reference to the central logging mechanism
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerChartForegroundColorsParserParser");

    /**
     * Should the MarinerChartForegroundColorsParser be consulted for validity, only
     * a single instance is needed.
     */
    private static MarinerChartForegroundColorsParser singleton = null;

    /**
     * Accesses the singleton for the MarinerChartForegroundColorsParser, creating
     * one if it doesn't already exist.
     *
     * @return the MarinerChartForegroundColorsParser
     */
    public static MarinerChartForegroundColorsParser getSingleton() {
        // The instance is created on the first call, and that same instance is returned
        // afterwards.
        if (singleton == null) {
            singleton = new MarinerChartForegroundColorsParser();
        }
        return singleton;
    }

    /**
     * @see PropertyParser#setStyleProperties
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // Parsing of the colour list comes from ListColorParser; this class only chooses the
        // target setter and the property name.
        styleProperties.setMarinerChartForegroundColors(styleValue);
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        // This string, not the class name, is the property name the parser reports.
        return "mariner-foreground-colors";
    }


    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
