/*
 * Writes a type selector as its element name, straight to the context's writer.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.Selector;

import java.io.IOException;

/**
 * Renders a type selector as the element name.
 */
public class TypeSelectorRenderer implements SelectorRenderer {

    public void render(Selector selector, RendererContext context)
            throws IOException {
        // The cast expects a TypeSelector, and the type is written as given, with no escaping or
        // case change.
        context.getWriter().write(((TypeSelector) selector).getType());
    }
}
