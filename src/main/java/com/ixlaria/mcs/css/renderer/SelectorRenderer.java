package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.themes.Selector;

import java.io.IOException;

/**
 * Renders one kind of selector as CSS text to the writer of a context.
 */
public interface SelectorRenderer {

    public void render(Selector selector, RendererContext context)
            throws IOException;
}
