/*
 * Writes an ID selector as a hash sign followed by its id, straight to the context's writer.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.Selector;

import java.io.IOException;

/**
 * Renders an ID selector as <code>#id</code>.
 */
public class IDSelectorRenderer implements SelectorRenderer {

    public void render(Selector selector, RendererContext context)
            throws IOException {
        context.getWriter().write("#");
        // The cast expects an IDSelector. The id is written as given, with no escaping.
        context.getWriter().write(((IDSelector) selector).getId());
    }
}
