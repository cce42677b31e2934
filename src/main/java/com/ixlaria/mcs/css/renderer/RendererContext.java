package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.css.version.CSSVersion;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

import java.io.IOException;
import java.io.Writer;

/**
 * The state of one rendering of style values or a style sheet: the writer
 * the CSS goes to, the style sheet renderer, the buffer values are rendered
 * into, the keyword mapper of the property being rendered, and the selector
 * sequence that every selector is written inside, if any.
 */
public class RendererContext {

    /**
     * Renders the style values into the buffer.
     */
    protected ValuesRenderer valuesRenderer = new ValuesRenderer();

    private Writer writer;

    private final StyleSheetRenderer styleSheetRenderer;

    private final ReusableStringBuffer buffer;

    private final CSSVersion cssVersion;

    private KeywordMapper keywordMapper;

    private SimpleSelectorSequence inlineCSS;

    public RendererContext(Writer writer,
                           StyleSheetRenderer styleSheetRenderer,
                           ReusableStringBuffer buffer,
                           CSSVersion cssVersion) {
        this.writer = writer;
        this.styleSheetRenderer = styleSheetRenderer;
        this.buffer = buffer;
        this.cssVersion = cssVersion;
    }

    public Writer getWriter() {
        return writer;
    }

    /**
     * Sets the writer the CSS goes to from now on.
     */
    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    public StyleSheetRenderer getStyleSheetRenderer() {
        return styleSheetRenderer;
    }

    public CSSVersion getCSSVersion() {
        return cssVersion;
    }

    /**
     * The buffer the values renderer writes into.
     */
    public ReusableStringBuffer getBuffer() {
        return buffer;
    }

    public KeywordMapper getKeywordMapper() {
        return keywordMapper;
    }

    /**
     * Sets the mapper the keywords of the next values are written with.
     */
    public void setKeywordMapper(KeywordMapper keywordMapper) {
        this.keywordMapper = keywordMapper;
    }

    public SimpleSelectorSequence getInlineCSS() {
        return inlineCSS;
    }

    /**
     * Sets the sequence that each selector of the style sheet is written
     * inside (as its ancestor), or null for none.
     */
    public void setInlineCSS(SimpleSelectorSequence inlineCSS) {
        this.inlineCSS = inlineCSS;
    }

    /**
     * Writes a selector through the style sheet renderer.
     */
    public void renderSelector(Selector selector) throws IOException {
        styleSheetRenderer.renderSelector(selector, this);
    }

    /**
     * Renders a value into the buffer, which is emptied first.
     *
     * @return the buffer, or null when the value is null.
     */
    protected ReusableStringBuffer renderToBuffer(StyleValue value) {
        if (value == null) {
            return null;
        }
        buffer.setLength(0);
        valuesRenderer.render(value, this);
        return buffer;
    }

    /**
     * Writes a value to the writer.
     */
    public void renderValue(StyleValue value) throws IOException {
        ReusableStringBuffer text = renderToBuffer(value);
        if (text != null) {
            writer.write(text.getChars(), 0, text.length());
        }
    }

    /**
     * Appends a URI to the buffer as CSS writes it.
     */
    protected void appendURI(String uri) {
        buffer.append("url(").append(uri).append(")");
    }
}
