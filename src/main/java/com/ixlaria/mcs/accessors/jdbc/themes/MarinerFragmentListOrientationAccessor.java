/*
 * Links the mariner-fragment-list-orientation value of StyleProperties to the column
 * MRNR_FRG_LST_ORN, read with getMarinerFragmentListOrientation and set with
 * setMarinerFragmentListOrientation.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-fragment-list-orientation property.
 */
public class MarinerFragmentListOrientationAccessor
        extends AbstractPropertyAccessor {

    public MarinerFragmentListOrientationAccessor() {
        super("MRNR_FRG_LST_ORN", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerFragmentListOrientation();
    }

    /**
     * Not declared by PropertyAccessor, which has only getStyleValue, so this protected setter is
     * reached through the superclass.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerFragmentListOrientation(value);
    }
}
