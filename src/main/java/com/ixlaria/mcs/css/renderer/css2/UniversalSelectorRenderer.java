package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.io.IOException;

/**
 * A class to render a universal selector.
 *
 */
public class UniversalSelectorRenderer
        implements SelectorRenderer {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /*
     * (non-Javadoc)
     * @see com.ixlaria.mcs.css.renderer.SelectorRenderer#render
     */
    public void render(Selector selector, RendererContext context)
            throws IOException {

        // Cast the selector to a UniversalSelector
        UniversalSelector universal = (UniversalSelector) selector;

        // The universal selector always renders as a lone '*' with no surrounding whitespace, so
        // any separator must come from the caller.
        context.getWriter().write('*');
    }
}
