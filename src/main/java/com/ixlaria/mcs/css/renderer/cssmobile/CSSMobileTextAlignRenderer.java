package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.renderer.css2.CSS2TextAlignRenderer;
import com.ixlaria.mcs.themes.StyleException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * A class that renders the CSS mobile text-align property for a stylesheet.
 */
public class CSSMobileTextAlignRenderer extends CSS2TextAlignRenderer {

    /**
     * Extracts a text-align value from the given style.
     *
     * @param style The style from which the text-align must be extracted
     * @return The value
     */
    public StyleValue getValue(StyleProperties style) {

        StyleValue value = style.getTextAlign();
        if (value != null) {
            if (value.getValueType() == StyleValue.VALUE_STRING) {
                // We do not allow this.
                throw new StyleException(14);
            }
        }
        // This returns null when the style has no text-align, and returns every other value type
        // unchanged.
        return value;
    }
}
