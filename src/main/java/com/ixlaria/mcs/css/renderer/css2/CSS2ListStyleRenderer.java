/*
 * Writes the three list-style values of a StyleProperties by passing names, values and keyword
 * mappers as parallel arrays to the inherited renderShorthand. It reads the image through the
 * overridable getListStyleImage, so a subclass can change only that value.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;

/**
 * Renders the list-style properties, as the list-style shorthand
 * (type position image) when all three are set.
 */
public class CSS2ListStyleRenderer extends PropertyRenderer {

    /**
     * Declaration names whose order must match the values and mappers arrays built in render:
     * type, position, image.
     */
    private static final String[] NAMES = {
        "list-style-type", "list-style-position", "list-style-image"};

    /**
     * Returns the list-style-image value to render.
     */
    protected StyleValue getListStyleImage(StyleProperties properties,
                                           RendererContext context) {
        // The context is not used here; it is available to an override.
        return properties.getListStyleImage();
    }

    public void render(StyleProperties properties, RendererContext context)
            throws IOException {
        KeywordMapperFactory factory = getFactory(context);
        // Position i in each of the three arrays refers to the same property, and that order also
        // sets the order of the parts in the shorthand.
        renderShorthand("list-style", NAMES, new StyleValue[] {
            properties.getListStyleType(), properties.getListStylePosition(),
            getListStyleImage(properties, context)}, new KeywordMapper[] {
            factory.getListStyleTypeKeywordMapper(),
            factory.getListStylePositionKeywordMapper(),
            factory.getListStyleImageKeywordMapper()}, context);
    }
}
