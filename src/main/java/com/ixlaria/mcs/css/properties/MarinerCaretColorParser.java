package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the MarinerCaretColor CSS property.
 */
public class MarinerCaretColorParser
        extends GenericColorParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerCaretColorParser");

    /**
     * Should the MarinerCaretColorParser be consulted for validity, only a
     * single instance is needed.
     */
    private static MarinerCaretColorParser singleton = null;

    /**
     * Accesses the singleton for the MarinerCaretColorParser, creating one
     * if it doesn't already exist.
     *
     * @return the MarinerCaretColorParser
     */
    public static MarinerCaretColorParser getSingleton() {
        // The instance is created on the first call, and that same instance is returned
        // afterwards.
        if (singleton == null) {
            singleton = new MarinerCaretColorParser();
        }
        return singleton;
    }

    /**
     * @see PropertyParser#setStyleProperties
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // Colour parsing comes from GenericColorParser; this class only selects the setter and the
        // property name.
        styleProperties.setMarinerCaretColor(styleValue);
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        // This is the name used for the property when the parser reports or registers it.
        return "mariner-caret-color";
    }


    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
