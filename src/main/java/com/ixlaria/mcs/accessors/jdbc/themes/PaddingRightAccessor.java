/*
 * Links the padding-right value of StyleProperties to the column PADDING_RIGHT, read with
 * getPaddingRight and set with setPaddingRight.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the padding-right property.
 */
public class PaddingRightAccessor extends AbstractPropertyAccessor {

    public PaddingRightAccessor() {
        // No keyword constant is passed here, unlike MarginBottomAccessor and WidthAccessor; only
        // length and percentage.
        super("PADDING_RIGHT", new int[] {
            StyleValue.VALUE_LENGTH, StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getPaddingRight();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setPaddingRight(value);
    }
}
