/*
 * Links the mariner-mmflash-quality value of StyleProperties to the column MRNR_MMF_QLT, read with
 * getMarinerMMFlashQuality and set with setMarinerMMFlashQuality.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-mmflash-quality property.
 */
public class MarinerMMFlashQualityAccessor extends AbstractPropertyAccessor {

    public MarinerMMFlashQualityAccessor() {
        // VALUE_KEYWORD is the single type constant passed, as for the other two mmflash
        // accessors.
        super("MRNR_MMF_QLT", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMMFlashQuality();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerMMFlashQuality(value);
    }
}
