/*
 * Links the mariner-fragment-list-position value of StyleProperties to the column
 * MRNR_FRG_LST_POS, read with getMarinerFragmentListPosition and set with
 * setMarinerFragmentListPosition.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-fragment-list-position property.
 */
public class MarinerFragmentListPositionAccessor
        extends AbstractPropertyAccessor {

    public MarinerFragmentListPositionAccessor() {
        super("MRNR_FRG_LST_POS", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerFragmentListPosition();
    }

    /**
     * Protected setter that PropertyAccessor does not declare; only the superclass or subclasses
     * call it.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerFragmentListPosition(value);
    }
}
