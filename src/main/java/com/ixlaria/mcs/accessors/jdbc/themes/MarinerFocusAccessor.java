/*
 * Links the mariner-focus value of StyleProperties to the column MRNR_FOCUS, read with
 * getMarinerFocus and set with setMarinerFocus.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-focus property.
 */
public class MarinerFocusAccessor extends AbstractPropertyAccessor {

    public MarinerFocusAccessor() {
        super("MRNR_FOCUS", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerFocus();
    }

    /**
     * Protected, since PropertyAccessor declares only the getter; the superclass is the route to
     * this setter.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerFocus(value);
    }
}
