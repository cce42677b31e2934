package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Parser for border-bottom-color. Value parsing comes from GenericColorParser; this class only stores
 * the result with setBorderBottomColor. BorderColorParser uses its singleton for the bottom side.
 */
public class BorderBottomColorParser extends GenericColorParser {

    /**
     * The singleton.
     */
    private static BorderBottomColorParser singleton = new BorderBottomColorParser();

    /**
     * Returns the singleton instance.
     */
    public static BorderBottomColorParser getSingleton() {
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        styleProperties.setBorderBottomColor(value);
    }

    public String getPropertyName() {
        return "border-bottom-color";
    }
}
