/*
 * Links the mariner-form-action-image value of StyleProperties to the column MRNR_FRM_ACT_IMG,
 * read with getMarinerFormActionImage and set with setMarinerFormActionImage.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-form-action-image property.
 */
public class MarinerFormActionImageAccessor extends AbstractPropertyAccessor {

    public MarinerFormActionImageAccessor() {
        // The same three type constants as the list-style-image accessor are passed: VALUE_URI,
        // VALUE_COMPONENT_URI and VALUE_KEYWORD, in that order.
        super("MRNR_FRM_ACT_IMG", new int[] {
            StyleValue.VALUE_URI,
            StyleValue.VALUE_COMPONENT_URI,
            StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerFormActionImage();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerFormActionImage(value);
    }
}
