/*
 * Writes the text-align declaration by giving SinglePropertyRenderer the name, the value taken
 * from the style and the factory's text-align mapper.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.SinglePropertyRenderer;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

/**
 * Renders the text-align property.
 */
public class CSS2TextAlignRenderer extends SinglePropertyRenderer {

    public CSS2TextAlignRenderer() {
        // The name passed here is the declaration name that gets written.
        super("text-align");
    }

    /**
     * Extracts the text-align value from the given style.
     */
    public StyleValue getValue(StyleProperties style) {
        return style.getTextAlign();
    }

    protected KeywordMapper getKeywordMapper(KeywordMapperFactory factory) {
        // The mapper comes from the factory passed in, so the keyword text follows whichever
        // factory the context supplies.
        return factory.getTextAlignKeywordMapper();
    }
}
