package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Parser for border-bottom-style. Value parsing comes from StyleParser; this class only stores
 * the result with setBorderBottomStyle. BorderStyleParser uses its singleton for the bottom side.
 */
public class BorderBottomStyleParser extends StyleParser {

    /**
     * The singleton.
     */
    private static BorderBottomStyleParser singleton = new BorderBottomStyleParser();

    /**
     * Returns the singleton instance.
     */
    public static BorderBottomStyleParser getSingleton() {
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        styleProperties.setBorderBottomStyle(value);
    }

    public String getPropertyName() {
        return "border-bottom-style";
    }
}
