/*
 * Writes the background declarations of one rule in two steps. First the four background parts go
 * through renderShorthand, which joins them into one background declaration only when each is set
 * and none is inherit, and otherwise writes each set part alone. Then background-position is
 * written as a separate declaration. The image is read through a protected getter that a subclass
 * can override.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;
import java.io.Writer;

/**
 * Renders the background properties: the background shorthand
 * (color image repeat attachment) when all four are set, then
 * background-position, whose horizontal and vertical parts have keyword
 * mappers of their own.
 */
public class CSS2BackgroundRenderer extends PropertyRenderer {

    private static final String[] NAMES = {
        "background-color", "background-image", "background-repeat",
        "background-attachment"};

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
        // Reading the image through this method, rather than from the properties directly, lets a
        // subclass put another value into the shorthand.
        return properties.getBackgroundImage();
    }

    public void render(StyleProperties properties, RendererContext context)
            throws IOException {
        KeywordMapperFactory factory = getFactory(context);
        // The three arrays line up by index, so NAMES[i], the i-th value and the i-th mapper
        // belong to one part; their order here has to match NAMES.
        renderShorthand("background", NAMES, new StyleValue[] {
            properties.getBackgroundColor(),
            getBackgroundImage(properties, context),
            properties.getBackgroundRepeat(),
            properties.getBackgroundAttachment()}, new KeywordMapper[] {
            factory.getBackgroundColorKeywordMapper(),
            factory.getBackgroundImageKeywordMapper(),
            factory.getBackgroundRepeatKeywordMapper(),
            factory.getBackgroundAttachmentKeywordMapper()}, context);
        StyleValue position = properties.getBackgroundPosition();
        // A pair is written by hand because its parts need different mappers: the first uses the
        // horizontal mapper and the second the vertical one. For example, left top gives
        // background-position:left top; with each keyword mapped separately.
        if (position instanceof StylePair) {
            StylePair pair = (StylePair) position;
            Writer writer = context.getWriter();
            writer.write("background-position:");
            context.setKeywordMapper(factory.getBackgroundXPositionKeywordMapper());
            context.renderValue(pair.getFirst());
            // A pair with only a first part writes just that part before the semicolon.
            if (pair.getSecond() != null) {
                writer.write(' ');
                context.setKeywordMapper(
                        factory.getBackgroundYPositionKeywordMapper());
                context.renderValue(pair.getSecond());
            }
            writer.write(';');
        } else {
            // Any other value, such as a single length or inherit, is written with the horizontal
            // mapper; a null position writes nothing.
            renderProperty("background-position", position,
                    factory.getBackgroundXPositionKeywordMapper(), context);
        }
    }
}
