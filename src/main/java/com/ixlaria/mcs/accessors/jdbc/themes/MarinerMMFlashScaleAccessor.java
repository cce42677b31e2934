/*
 * Links the mariner-mmflash-scale value of StyleProperties to the column MRNR_MMF_SCL, read with
 * getMarinerMMFlashScale and set with setMarinerMMFlashScale.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-mmflash-scale property.
 */
public class MarinerMMFlashScaleAccessor extends AbstractPropertyAccessor {

    public MarinerMMFlashScaleAccessor() {
        // VALUE_KEYWORD is the single type constant passed, as for the other two mmflash
        // accessors.
        super("MRNR_MMF_SCL", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMMFlashScale();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerMMFlashScale(value);
    }
}
