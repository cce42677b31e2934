package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Creates a MarginLeft object. This is a subclass of GenericMarginParser
 * and simply sets the StyleValue in the StyleProperties object
 */
public class MarginLeftParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarginLeftParser");

    /**
     * Should the MarginLeftParser be consulted for validity, only a single
     * instance is needed.
     */
    private static MarginLeftParser singleton = null;

    /**
     * Accesses the singleton for the MarginLeftParser, creating one if
     * it doesn't already exist.
     *
     * @return the MarginLeftParser
     */
    public static MarginLeftParser getSingleton() {
        // The instance is created on the first call and reused after that; MarginParser fetches it
        // for every shorthand value that sets the left margin.
        if (singleton == null) {
            singleton = new MarginLeftParser();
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
        styleProperties.setMarginLeft(styleValue);
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        return "margin-left";
    }

    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
