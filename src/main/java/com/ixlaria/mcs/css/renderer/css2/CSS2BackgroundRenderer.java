package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;

/**
 * Renders the background properties, as the background shorthand
 * (color image repeat attachment position) when all five are set.
 */
public class CSS2BackgroundRenderer extends PropertyRenderer {

    private static final String[] NAMES = {
        "background-color", "background-image", "background-repeat",
        "background-attachment", "background-position"};

    /**
     * Returns the dynamic visual that stands for the background image; CSS2
     * has none.
     */
    protected StyleValue getBackgroundDynamicVisual(StyleProperties properties,
                                                    RendererContext context) {
        return null;
    }

    /**
     * Returns the background-image value to render.
     */
    protected StyleValue getBackgroundImage(StyleProperties properties,
                                            RendererContext context) {
        return properties.getBackgroundImage();
    }

    public void render(StyleProperties properties, RendererContext context)
            throws IOException {
        KeywordMapperFactory factory = getFactory(context);
        renderShorthand("background", NAMES, new StyleValue[] {
            properties.getBackgroundColor(),
            getBackgroundImage(properties, context),
            properties.getBackgroundRepeat(),
            properties.getBackgroundAttachment(),
            properties.getBackgroundPosition()}, new KeywordMapper[] {
            factory.getBackgroundColorKeywordMapper(),
            factory.getBackgroundImageKeywordMapper(),
            factory.getBackgroundRepeatKeywordMapper(),
            factory.getBackgroundAttachmentKeywordMapper(),
            factory.getLengthUnitKeywordMapper()}, context);
    }
}
