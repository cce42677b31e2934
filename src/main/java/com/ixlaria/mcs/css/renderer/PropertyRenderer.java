package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;
import java.io.Writer;

/**
 * Renders the declarations of one property, or of one shorthand and its
 * parts, of a rule. Each declaration is written as <code>name:value;</code>.
 */
public abstract class PropertyRenderer {

    /**
     * Writes the declarations of the properties that this renderer renders
     * and that are set.
     */
    public abstract void render(StyleProperties properties,
                                RendererContext context) throws IOException;

    /**
     * The keyword mappers of the style sheet renderer of the context.
     */
    protected KeywordMapperFactory getFactory(RendererContext context) {
        return context.getStyleSheetRenderer().getKeywordMapperFactory();
    }

    /**
     * Writes a declaration when the value is set.
     */
    protected void renderProperty(String name, StyleValue value,
                                  KeywordMapper mapper,
                                  RendererContext context) throws IOException {
        if (value != null) {
            Writer writer = context.getWriter();
            writer.write(name);
            writer.write(':');
            context.setKeywordMapper(mapper);
            context.renderValue(value);
            writer.write(';');
        }
    }

    /**
     * Writes the shorthand with the parts' values, separated by spaces, when
     * every part is set and none is inherit; otherwise writes each part that
     * is set as its own declaration.
     */
    protected void renderShorthand(String name, String[] names,
                                   StyleValue[] values,
                                   KeywordMapper[] mappers,
                                   RendererContext context) throws IOException {
        boolean all = true;
        for (int i = 0; i < values.length; i++) {
            all = all && values[i] != null
                    && values[i].getValueType() != StyleValue.VALUE_INHERIT;
        }
        if (!all) {
            for (int i = 0; i < values.length; i++) {
                renderProperty(names[i], values[i], mappers[i], context);
            }
            return;
        }
        Writer writer = context.getWriter();
        writer.write(name);
        writer.write(':');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                writer.write(' ');
            }
            context.setKeywordMapper(mappers[i]);
            context.renderValue(values[i]);
        }
        writer.write(';');
    }
}
