package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StyleException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.Writer;

/**
 * A class to render a combined selector in the CSS-Mobile style.
 *
 */
public class CombinedSelectorRenderer
        implements SelectorRenderer {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /**
     * Logger for renderer.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.renderer.cssmobile.CombinedSelectorRenderer");

    /*
     * (non-Javadoc)
     * @see com.ixlaria.mcs.css.renderer.SelectorRenderer#render
     */
    public void render(Selector selector, RendererContext context)
            throws IOException {

        // Cast the selector to a CombinedSelector
        CombinedSelector combinedSelector = (CombinedSelector) selector;

        // Pull out the 3 pieces of the combined selector
        SimpleSelectorSequence left = combinedSelector.getLeft();
        // The right side is a general Selector, so it is rendered through the context rather than
        // directly.
        Selector right = combinedSelector.getRight();
        int combinator = combinedSelector.getCombinator();

        // The left side is written before the combinator is checked, so an unsupported combinator
        // throws after partial output is already in the writer.
        context.renderSelector(left);
        Writer writer = context.getWriter();
        switch (combinator) {
            // Descendant combinator, the only one supported.
            case 0:
                // In CSS a single space is the descendant combinator, e.g. 'div p'.
                writer.write(' ');
                context.renderSelector(right);
                break;
            default:
                if (logger.isDebugEnabled()) {
                    logger.debug("Invalid CombinedSelector combinator: " + 
                                 combinator);
                }
                throw new StyleException(6);
        }
    }
}
