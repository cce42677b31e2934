/*
 * Links the mariner-form-action-style value of StyleProperties to the column MRNR_FRM_ACT_STL,
 * read with getMarinerFormActionStyle and set with setMarinerFormActionStyle.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-form-action-style property.
 */
public class MarinerFormActionStyleAccessor extends AbstractPropertyAccessor {

    public MarinerFormActionStyleAccessor() {
        super("MRNR_FRM_ACT_STL", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerFormActionStyle();
    }

    /**
     * Protected counterpart of getStyleValue that the PropertyAccessor interface leaves out, so it
     * is called through the superclass.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerFormActionStyle(value);
    }
}
