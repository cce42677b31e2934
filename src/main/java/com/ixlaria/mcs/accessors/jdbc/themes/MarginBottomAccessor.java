/*
 * Links the margin-bottom value of StyleProperties to the column MARGIN_BOTTOM, reading with
 * getMarginBottom and storing with setMarginBottom.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the margin-bottom property.
 */
public class MarginBottomAccessor extends AbstractPropertyAccessor {

    public MarginBottomAccessor() {
        // Unlike the padding accessors, which pass only length and percentage, this list adds
        // VALUE_KEYWORD as well.
        super("MARGIN_BOTTOM", new int[] {
            StyleValue.VALUE_KEYWORD,
            StyleValue.VALUE_LENGTH,
            StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarginBottom();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarginBottom(value);
    }
}
