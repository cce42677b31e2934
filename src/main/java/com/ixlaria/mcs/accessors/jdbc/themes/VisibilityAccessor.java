/*
 * Links the visibility value of StyleProperties to the column VISIBILITY, read with getVisibility
 * and set with setVisibility.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the visibility property.
 */
public class VisibilityAccessor extends AbstractPropertyAccessor {

    public VisibilityAccessor() {
        super("VISIBILITY", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getVisibility();
    }

    /**
     * Protected setter outside the PropertyAccessor interface, which has only getStyleValue; the
     * superclass reaches it.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setVisibility(value);
    }
}
