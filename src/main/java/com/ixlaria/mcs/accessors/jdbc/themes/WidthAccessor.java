/*
 * Links the width value of StyleProperties to the column WIDTH, read with getWidth and set with
 * setWidth.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the width property.
 */
public class WidthAccessor extends AbstractPropertyAccessor {

    public WidthAccessor() {
        // Passes keyword, length and percentage constants, the same three as MarginBottomAccessor,
        // in the same order.
        super("WIDTH", new int[] {
            StyleValue.VALUE_KEYWORD,
            StyleValue.VALUE_LENGTH,
            StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getWidth();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setWidth(value);
    }
}
