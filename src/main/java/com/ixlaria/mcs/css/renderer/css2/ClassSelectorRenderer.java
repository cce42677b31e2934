/*
 * Writes a class selector as a dot followed by its class name, straight to the context's writer.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.Selector;

import java.io.IOException;

/**
 * Renders a class selector as <code>.class</code>.
 */
public class ClassSelectorRenderer implements SelectorRenderer {

    public void render(Selector selector, RendererContext context)
            throws IOException {
        context.getWriter().write(".");
        // The cast expects a ClassSelector, and any other selector type throws ClassCastException.
        // The name is written as given, with no escaping.
        context.getWriter().write(((ClassSelector) selector).getStyleClass());
    }
}
