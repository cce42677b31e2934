/*
 * Turns the font values of a StyleProperties into CSS2 declarations on the context's writer,
 * choosing between one font shorthand and separate declarations. render gathers the four leading
 * values and their keyword mappers in parallel arrays, decides whether the shorthand can be used,
 * and then calls renderLineHeight in the matching mode. That puts the line-height either straight
 * after the size or in its own declaration. The keyword mapper held by the context is shared
 * state, so each renderValue call here is preceded by setting the mapper for that value.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;
import java.io.Writer;

/**
 * Renders the font properties. When font-size and font-family are set and
 * no part is inherit, they are written as the font shorthand
 * (style variant weight size/line-height family, each optional part only
 * when set); otherwise each part that is set is written on its own.
 * font-stretch and font-size-adjust are always written on their own.
 */
public class CSS2FontRenderer extends PropertyRenderer {

    /**
     * Used only when the shorthand is not written. Index i names values[i] and mappers[i] in
     * render, so the three arrays must keep the same order; index 3, font-size, is the part the
     * shorthand needs.
     */
    private static final String[] NAMES = {
        "font-style", "font-variant", "font-weight", "font-size"};

    /**
     * Writes the line-height: after the size as <code>/value</code> in the
     * shorthand, otherwise as its own declaration.
     */
    protected void renderLineHeight(StyleValue lineHeight,
                                    RendererContext context,
                                    boolean usingShorthand)
            throws IOException {
        // The mapper is fetched in both modes. In shorthand mode a null line-height writes
        // nothing, so the size is followed directly by the space and the family.
        KeywordMapper mapper = getFactory(context).getLineHeightKeywordMapper();
        if (!usingShorthand) {
            renderProperty("line-height", lineHeight, mapper, context);
        } else if (lineHeight != null) {
            // The slash goes right after the size with no space between them, as in 12px/1.5.
            context.getWriter().write('/');
            context.setKeywordMapper(mapper);
            context.renderValue(lineHeight);
        }
    }

    public void render(StyleProperties properties, RendererContext context)
            throws IOException {
        KeywordMapperFactory factory = getFactory(context);
        StyleValue[] values = {
            properties.getFontStyle(), properties.getFontVariant(),
            properties.getFontWeight(), properties.getFontSize()};
        KeywordMapper[] mappers = {
            factory.getFontStyleKeywordMapper(),
            factory.getFontVariantKeywordMapper(),
            factory.getFontWeightKeywordMapper(),
            factory.getFontSizeKeywordMapper()};
        StyleValue lineHeight = properties.getLineHeight();
        StyleValue family = properties.getFontFamily();
        KeywordMapper familyMapper = factory.getFontFamilyKeywordMapper();

        // The shorthand needs both size and family to be set. The loop then turns it off if any
        // set part is inherit; for example, size 12px with family inherit gives separate
        // declarations.
        boolean shorthand = values[3] != null && family != null;
        StyleValue[] all = {values[0], values[1], values[2], values[3],
                            lineHeight, family};
        for (int i = 0; i < all.length; i++) {
            shorthand = shorthand && (all[i] == null
                    || all[i].getValueType() != StyleValue.VALUE_INHERIT);
        }
        if (shorthand) {
            Writer writer = context.getWriter();
            writer.write("font:");
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    context.setKeywordMapper(mappers[i]);
                    context.renderValue(values[i]);
                    // A space is written only after style, variant and weight. No space follows
                    // the size, so a line-height's slash joins it: italic bold 12px/1.5 serif.
                    writer.write(i < 3 ? " " : "");
                }
            }
            renderLineHeight(lineHeight, context, true);
            writer.write(' ');
            context.setKeywordMapper(familyMapper);
            context.renderValue(family);
            // Closes the shorthand declaration; renderRule relies on each declaration ending with
            // a semicolon when it trims the last one.
            writer.write(';');
        } else {
            for (int i = 0; i < values.length; i++) {
                renderProperty(NAMES[i], values[i], mappers[i], context);
            }
            renderLineHeight(lineHeight, context, false);
            renderProperty("font-family", family, familyMapper, context);
        }
        // Written in both modes, because the CSS2 font shorthand has no slot for stretch or
        // size-adjust.
        renderProperty("font-stretch", properties.getFontStretch(),
                factory.getFontStretchKeywordMapper(), context);
        renderProperty("font-size-adjust", properties.getFontSizeAdjust(),
                factory.getFontSizeAdjustKeywordMapper(), context);
    }
}
