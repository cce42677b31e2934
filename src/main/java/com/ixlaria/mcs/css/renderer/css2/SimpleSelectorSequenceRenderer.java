/*
 * Writes a compound selector by calling back into the context for each of its parts, with no
 * separators: the element selector, then the optional selectors, then the pseudo element.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.Selector;
import java.util.List;
import java.io.IOException;

/**
 * Renders a simple selector sequence: its element selector, its other
 * selectors and its pseudo element selector, with nothing between them.
 */
public class SimpleSelectorSequenceRenderer implements SelectorRenderer {

    public void render(Selector selector, RendererContext context)
            throws IOException {
        SimpleSelectorSequence sequence = (SimpleSelectorSequence) selector;
        // The element selector is optional; without it the sequence begins with its first optional
        // selector, as in .note:hover.
        if (sequence.getElementSelector() != null) {
            context.renderSelector(sequence.getElementSelector());
        }
        List selectors = sequence.getOptionalSelectors();
        // A null list of optional selectors is treated as empty, and the selectors are written in
        // list order.
        for (int i = 0; selectors != null && i < selectors.size(); i++) {
            context.renderSelector((Selector) selectors.get(i));
        }
        // The pseudo element is written last, so p, .note and :first-line come out as
        // p.note:first-line.
        if (sequence.getPseudoElementSelector() != null) {
            context.renderSelector(sequence.getPseudoElementSelector());
        }
    }
}
