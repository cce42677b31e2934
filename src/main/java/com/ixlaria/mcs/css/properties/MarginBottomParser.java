package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Creates a MarginBottom object
 */
public class MarginBottomParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarginBottomParser");

    /**
     * Should the MarginBottomParser be consulted for validity, only a single
     * instance is needed.
     */
    private static MarginBottomParser singleton = null;

    /**
     * Accesses the singleton for the MarginBottomParser, creating one if
     * it doesn't already exist.
     *
     * @return the MarginBottomParser
     */
    public static MarginBottomParser getSingleton() {
        // The instance is created on the first call and reused after that; MarginParser fetches it
        // for every shorthand value that sets the bottom margin.
        if (singleton == null) {
            singleton = new MarginBottomParser();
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
        styleProperties.setMarginBottom(styleValue);
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        return "margin-bottom";
    }

    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
