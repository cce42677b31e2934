package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Creates a MarginTop object
 */
public class MarginTopParser
        extends GenericMarginParser {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Holdings 2002. All Rights Reserved.";

    /**
     * a reference to the central logging mechanism
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarginTopParser");

    /**
     * Should the MarginTopParser be consulted for validity, only a single
     * instance is needed.
     */
    private static MarginTopParser singleton = null;

    /**
     * Accesses the singleton for the MarginTopParser, creating one if
     * it doesn't already exist.
     *
     * @return the MarginTopParser
     */
    public static MarginTopParser getSingleton() {
        // The instance is created on the first call and reused after that; MarginParser fetches it
        // for every shorthand value that sets the top margin.
        if (singleton == null) {
            singleton = new MarginTopParser();
        }
        return singleton;
    }


    /**
     * @see PropertyParser#setStyleProperties
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // Parsing comes from GenericMarginParser; this class only chooses the target property and
        // the property name.
        styleProperties.setMarginTop(styleValue);
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        return "margin-top";
    }

    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
