package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.Selector;

import java.io.IOException;

/**
 * Renders a combined selector as the left sequence, the combinator and the
 * right selector, such as <code>div p</code> or <code>div&gt;p</code>.
 */
public class CombinedSelectorRenderer implements SelectorRenderer {

    /**
     * The combinators, by the combinator number of the selector.
     */
    private static final String[] COMBINATORS = {" ", ">", "+", "~"};

    public void render(Selector selector, RendererContext context)
            throws IOException {
        CombinedSelector combined = (CombinedSelector) selector;
        context.renderSelector(combined.getLeft());
        context.getWriter().write(COMBINATORS[combined.getCombinator()]);
        context.renderSelector(combined.getRight());
    }
}
