package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Parser for padding-bottom. Value parsing comes from GenericPaddingParser; this class only stores
 * the result with setPaddingBottom. PaddingParser uses its singleton for the bottom side.
 */
public class PaddingBottomParser extends GenericPaddingParser {

    /**
     * The singleton.
     */
    private static PaddingBottomParser singleton = new PaddingBottomParser();

    /**
     * Returns the singleton instance.
     */
    public static PaddingBottomParser getSingleton() {
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        styleProperties.setPaddingBottom(value);
    }

    public String getPropertyName() {
        return "padding-bottom";
    }
}
