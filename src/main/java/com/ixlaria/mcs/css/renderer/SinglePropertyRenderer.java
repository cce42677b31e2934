package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;

/**
 * Renders a property that has no shorthand.
 */
public abstract class SinglePropertyRenderer extends PropertyRenderer {

    /**
     * The name of the property.
     */
    private final String name;

    protected SinglePropertyRenderer(String name) {
        this.name = name;
    }

    /**
     * Returns the value of the property, or null when it is not set.
     */
    public abstract StyleValue getValue(StyleProperties properties);

    /**
     * Returns the mapper of the property's keywords.
     */
    protected abstract KeywordMapper getKeywordMapper(
            KeywordMapperFactory factory);

    // Javadoc inherited.
    public void render(StyleProperties properties, RendererContext context)
            throws IOException {
        renderProperty(name, getValue(properties),
                getKeywordMapper(getFactory(context)), context);
    }
}
