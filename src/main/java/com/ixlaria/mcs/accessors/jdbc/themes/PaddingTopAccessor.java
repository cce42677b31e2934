/*
 * Links the padding-top value of StyleProperties to the column PADDING_TOP, read with
 * getPaddingTop and set with setPaddingTop.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the padding-top property.
 */
public class PaddingTopAccessor extends AbstractPropertyAccessor {

    public PaddingTopAccessor() {
        // No keyword constant is passed here, unlike MarginBottomAccessor and WidthAccessor; only
        // length and percentage.
        super("PADDING_TOP", new int[] {
            StyleValue.VALUE_LENGTH, StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getPaddingTop();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setPaddingTop(value);
    }
}
