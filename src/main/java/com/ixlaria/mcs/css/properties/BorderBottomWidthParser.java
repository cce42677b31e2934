package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Parser for border-bottom-width. Value parsing comes from GenericBorderWidthParser; this class only stores
 * the result with setBorderBottomWidth. BorderWidthParser uses its singleton for the bottom side.
 */
public class BorderBottomWidthParser extends GenericBorderWidthParser {

    /**
     * The singleton.
     */
    private static BorderBottomWidthParser singleton = new BorderBottomWidthParser();

    /**
     * Returns the singleton instance.
     */
    public static BorderBottomWidthParser getSingleton() {
        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        styleProperties.setBorderBottomWidth(value);
    }

    public String getPropertyName() {
        return "border-bottom-width";
    }
}
