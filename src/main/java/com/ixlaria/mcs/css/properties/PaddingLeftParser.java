package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Parser for padding-left. Value parsing comes from GenericPaddingParser; this class only stores
 * the result with setPaddingLeft. PaddingParser uses its singleton for the left side.
 */
public class PaddingLeftParser extends GenericPaddingParser {

    /**
     * The singleton.
     */
    private static PaddingLeftParser singleton = new PaddingLeftParser();

    /**
     * Returns the singleton instance.
     */
    public static PaddingLeftParser getSingleton() {
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        styleProperties.setPaddingLeft(value);
    }

    public String getPropertyName() {
        return "padding-left";
    }
}
