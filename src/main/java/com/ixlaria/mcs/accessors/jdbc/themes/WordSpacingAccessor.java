/*
 * Links the word-spacing value of StyleProperties to the column WRD_SPC, read with getWordSpacing
 * and set with setWordSpacing.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the word-spacing property.
 */
public class WordSpacingAccessor extends AbstractPropertyAccessor {

    public WordSpacingAccessor() {
        // Keyword and length are passed but no percentage constant, unlike WidthAccessor.
        super("WRD_SPC", new int[] {
            StyleValue.VALUE_KEYWORD, StyleValue.VALUE_LENGTH});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getWordSpacing();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setWordSpacing(value);
    }
}
