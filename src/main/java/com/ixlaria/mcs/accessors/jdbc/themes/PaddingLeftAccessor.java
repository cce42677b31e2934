/*
 * Links the padding-left value of StyleProperties to the column PADDING_LEFT, read with
 * getPaddingLeft and set with setPaddingLeft.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the padding-left property.
 */
public class PaddingLeftAccessor extends AbstractPropertyAccessor {

    public PaddingLeftAccessor() {
        // No keyword constant is passed here, unlike MarginBottomAccessor and WidthAccessor; only
        // length and percentage.
        super("PADDING_LEFT", new int[] {
            StyleValue.VALUE_LENGTH, StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getPaddingLeft();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setPaddingLeft(value);
    }
}
