/*
 * Writes a DeviceTheme as compact CSS2 text through a RendererContext. On construction it fills an
 * ordered list of property renderers and picks the shared selector visitor. renderDeviceTheme
 * passes each rule to renderRule. renderRule first renders the declarations into a buffer by
 * swapping the context's writer, then writes the selectors and the braced declarations only if the
 * buffer is not empty. The get...Renderer methods are overridable hooks called from the
 * constructor, so an override runs before the subclass's own field initialisers.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.mappers.css2.CSS2KeywordMapperFactory;
import com.ixlaria.mcs.css.mappers.css2.HeightKeywordMapper;
import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRendererVisitor;
import com.ixlaria.mcs.css.renderer.SinglePropertyRenderer;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders a device theme as a CSS2 style sheet. Each rule is written as its
 * selectors, separated by commas, then its declarations in braces,
 * separated by semicolons, with no other white space:
 * <code>h1,.title{color:red;font-weight:bold}</code>. A rule with nothing to
 * write is left out.
 *
 * This is a thread safe singleton.
 */
public class CSS2StyleSheetRenderer implements StyleSheetRenderer {

    /**
     * Built once when the class is initialised, which runs the constructor and so fixes the list
     * of property renderers.
     */
    private static StyleSheetRenderer singleton = new CSS2StyleSheetRenderer();

    /**
     * The renderers of the properties, in the order they are written.
     */
    protected List propertyRenderers;

    /**
     * Renders the selectors.
     */
    protected SelectorRendererVisitor selectorRendererVisitor;

    /**
     * The constructor is protected to force singleton use.
     */
    protected CSS2StyleSheetRenderer() {
        // Fills the property renderer list first and then picks the selector visitor. Both fields
        // are set before the instance is published through getSingleton.
        populatePropertyRenderers();
        initializeSelectorRendererVisitor();
    }

    public static StyleSheetRenderer getSingleton() {
        return singleton;
    }

    /**
     * Populates the PropertyRenderers.
     */
    protected void populatePropertyRenderers() {
        // The order in which renderers are added is the order of the declarations inside each
        // rule.
        propertyRenderers = new ArrayList();
        propertyRenderers.add(getBackgroundRenderer());
        propertyRenderers.add(getBorderRenderer());
        propertyRenderers.add(getClearRenderer());
        propertyRenderers.add(getColorRenderer());
        propertyRenderers.add(getDisplayRenderer());
        propertyRenderers.add(getFloatRenderer());
        propertyRenderers.add(getFontRenderer());
        propertyRenderers.add(getHeightRenderer());
        propertyRenderers.add(getListStyleRenderer());
        propertyRenderers.add(getMarginRenderer());
        propertyRenderers.add(getPaddingRenderer());
        propertyRenderers.add(getTextAlignRenderer());
        propertyRenderers.add(getTextDecorationRenderer());
        propertyRenderers.add(getTextIndentRenderer());
        propertyRenderers.add(getTextTransformRenderer());
        propertyRenderers.add(getVerticalAlignRenderer());
        propertyRenderers.add(getVisibilityRenderer());
        propertyRenderers.add(getWhiteSpaceRenderer());
        propertyRenderers.add(getWidthRenderer());
    }

    /**
     * Initializes the selectors renderer.
     */
    protected void initializeSelectorRendererVisitor() {
        // Shares the visitor singleton, so every stylesheet renderer built this way uses the same
        // CSS2 selector factories.
        selectorRendererVisitor = CSS2SelectorRendererVisitor.getSingleton();
    }

    public KeywordMapperFactory getKeywordMapperFactory() {
        // Returns a shared factory; property renderers read their mappers from the context through
        // getFactory.
        return CSS2KeywordMapperFactory.getSingleton();
    }

    // Javadoc inherited.
    public void renderDeviceTheme(DeviceTheme theme, RendererContext context)
            throws IOException {
        List rules = theme.getRules();
        // Rules are written in list order with nothing between them.
        for (int i = 0; i < rules.size(); i++) {
            renderRule((Rule) rules.get(i), context);
        }
    }

    /**
     * Writes a rule. Each selector is written inside the inline CSS sequence
     * of the context, when it has one.
     */
    protected void renderRule(Rule rule, RendererContext context)
            throws IOException {
        Writer writer = context.getWriter();
        // Declarations go to this buffer first, so that an empty rule can be dropped before any
        // selector reaches the real writer.
        StringWriter declarations = new StringWriter();
        context.setWriter(declarations);
        try {
            renderStyleProperties(rule.getProperties(), context);
        } finally {
            context.setWriter(writer);
        }
        StringBuffer text = declarations.getBuffer();
        // A rule whose properties produce no text is skipped, and its selectors are never written.
        if (text.length() == 0) {
            return;
        }
        List selectors = rule.getSelectors();
        for (int i = 0; i < selectors.size(); i++) {
            // Commas separate selectors, with no comma before the first one and no space after
            // any.
            if (i > 0) {
                writer.write(',');
            }
            // When the context has an inline CSS selector, it prefixes every selector with a space
            // between them: with prefix P and selectors a and b the output is P a,P b.
            if (context.getInlineCSS() != null) {
                context.renderSelector(context.getInlineCSS());
                writer.write(' ');
            }
            context.renderSelector((Selector) selectors.get(i));
        }
        writer.write('{');
        // Each declaration ends with a semicolon, so dropping the last character removes only the
        // final one: color:red;float:left; becomes color:red;float:left.
        writer.write(text.substring(0, text.length() - 1));
        writer.write('}');
    }

    /**
     * Writes the declarations of the properties, each followed by a
     * semicolon.
     */
    public void renderStyleProperties(StyleProperties properties,
                                      RendererContext context)
            throws IOException {
        // Each renderer writes to the context's current writer, which is the buffer when the call
        // comes from renderRule.
        for (int i = 0; i < propertyRenderers.size(); i++) {
            ((PropertyRenderer) propertyRenderers.get(i)).render(properties,
                    context);
        }
    }

    // Javadoc inherited.
    public void renderSelector(Selector selector, RendererContext context)
            throws IOException {
        try {
            // When the visit fails with an UndeclaredThrowableException whose cause is an
            // IOException, that cause is rethrown so callers see the declared exception. Any other
            // such exception passes through unchanged.
            selector.visit(selectorRendererVisitor, context);
        } catch (UndeclaredThrowableException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    protected PropertyRenderer getBackgroundRenderer() {
        return new CSS2BackgroundRenderer();
    }

    /**
     * Each side is written as its shorthand (width style color) when all
     * three are set.
     */
    protected PropertyRenderer getBorderRenderer() {
        // The border has one renderer that covers all four sides, writing them in the order top,
        // right, bottom, left.
        return new PropertyRenderer() {
            public void render(StyleProperties p, RendererContext context)
                    throws IOException {
                KeywordMapperFactory f = getFactory(context);
                // One set of mappers, in the order width, style, color, is reused for every side;
                // the values arrays below use the same order.
                KeywordMapper[] mappers = {f.getBorderWidthUnitsKeywordMapper(),
                    f.getBorderStyleUnitsKeywordMapper(),
                    f.getColorNameKeywordMapper()};
                side("top", new StyleValue[] {p.getBorderTopWidth(),
                    p.getBorderTopStyle(), p.getBorderTopColor()}, mappers,
                    context);
                side("right", new StyleValue[] {p.getBorderRightWidth(),
                    p.getBorderRightStyle(), p.getBorderRightColor()}, mappers,
                    context);
                side("bottom", new StyleValue[] {p.getBorderBottomWidth(),
                    p.getBorderBottomStyle(), p.getBorderBottomColor()},
                    mappers, context);
                side("left", new StyleValue[] {p.getBorderLeftWidth(),
                    p.getBorderLeftStyle(), p.getBorderLeftColor()}, mappers,
                    context);
            }

            private void side(String side, StyleValue[] values,
                              KeywordMapper[] mappers, RendererContext context)
                    throws IOException {
                // For example, side top gives the shorthand name border-top and the longhand names
                // border-top-width, border-top-style and border-top-color.
                String name = "border-" + side;
                renderShorthand(name, new String[] {name + "-width",
                    name + "-style", name + "-color"}, values, mappers,
                    context);
            }
        };
    }

    protected PropertyRenderer getFontRenderer() {
        return new CSS2FontRenderer();
    }

    protected PropertyRenderer getListStyleRenderer() {
        return new CSS2ListStyleRenderer();
    }

    /**
     * Written as the margin shorthand (top right bottom left) when all four
     * sides are set.
     */
    protected PropertyRenderer getMarginRenderer() {
        return new PropertyRenderer() {
            public void render(StyleProperties p, RendererContext context)
                    throws IOException {
                // All four sides use the margin width mapper, and the arrays keep the order top,
                // right, bottom, left.
                KeywordMapper m = getFactory(context).getMarginWidthKeywordMapper();
                renderShorthand("margin", new String[] {"margin-top",
                    "margin-right", "margin-bottom", "margin-left"},
                    new StyleValue[] {p.getMarginTop(), p.getMarginRight(),
                    p.getMarginBottom(), p.getMarginLeft()},
                    new KeywordMapper[] {m, m, m, m}, context);
            }
        };
    }

    /**
     * Written as the padding shorthand (top right bottom left) when all four
     * sides are set.
     */
    protected PropertyRenderer getPaddingRenderer() {
        return new PropertyRenderer() {
            public void render(StyleProperties p, RendererContext context)
                    throws IOException {
                // Padding maps its keywords with the general length unit mapper rather than a
                // padding-specific one.
                KeywordMapper m = getFactory(context).getLengthUnitKeywordMapper();
                renderShorthand("padding", new String[] {"padding-top",
                    "padding-right", "padding-bottom", "padding-left"},
                    new StyleValue[] {p.getPaddingTop(), p.getPaddingRight(),
                    p.getPaddingBottom(), p.getPaddingLeft()},
                    new KeywordMapper[] {m, m, m, m}, context);
            }
        };
    }

    protected PropertyRenderer getTextAlignRenderer() {
        return new CSS2TextAlignRenderer();
    }

    protected PropertyRenderer getClearRenderer() {
        // Each SinglePropertyRenderer below is given the declaration name, and it pairs getValue
        // with the mapper returned by getKeywordMapper from the context's factory.
        return new SinglePropertyRenderer("clear") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getClear();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getClearKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getColorRenderer() {
        return new SinglePropertyRenderer("color") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getColor();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getColorNameKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getDisplayRenderer() {
        return new SinglePropertyRenderer("display") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getDisplay();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getDisplayKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getFloatRenderer() {
        return new SinglePropertyRenderer("float") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getFloat();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getFloatKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getHeightRenderer() {
        return new SinglePropertyRenderer("height") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getHeight();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                // Height ignores the factory passed in and always uses the HeightKeywordMapper
                // singleton, whatever factory the context supplies.
                return HeightKeywordMapper.getSingleton();
            }
        };
    }

    protected PropertyRenderer getTextDecorationRenderer() {
        return new SinglePropertyRenderer("text-decoration") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getTextDecoration();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getTextDecorationKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getTextIndentRenderer() {
        return new SinglePropertyRenderer("text-indent") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getTextIndent();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getLengthUnitKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getTextTransformRenderer() {
        return new SinglePropertyRenderer("text-transform") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getTextTransform();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getTextTransformKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getVerticalAlignRenderer() {
        return new SinglePropertyRenderer("vertical-align") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getVerticalAlign();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getVerticalAlignKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getVisibilityRenderer() {
        return new SinglePropertyRenderer("visibility") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getVisibility();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getVisibilityKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getWhiteSpaceRenderer() {
        return new SinglePropertyRenderer("white-space") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getWhiteSpace();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getWhiteSpaceKeywordMapper();
            }
        };
    }

    protected PropertyRenderer getWidthRenderer() {
        return new SinglePropertyRenderer("width") {
            public StyleValue getValue(StyleProperties properties) {
                return properties.getWidth();
            }

            protected KeywordMapper getKeywordMapper(KeywordMapperFactory f) {
                return f.getWidthKeywordMapper();
            }
        };
    }
}
