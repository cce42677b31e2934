/*
 * Links the mariner-mmflash-align value of StyleProperties to the column MRNR_MMF_ALN, read with
 * getMarinerMMFlashAlign and set with setMarinerMMFlashAlign.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-mmflash-align property.
 */
public class MarinerMMFlashAlignAccessor extends AbstractPropertyAccessor {

    public MarinerMMFlashAlignAccessor() {
        // VALUE_KEYWORD is the single type constant passed, as for the other two mmflash
        // accessors.
        super("MRNR_MMF_ALN", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMMFlashAlign();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerMMFlashAlign(value);
    }
}
