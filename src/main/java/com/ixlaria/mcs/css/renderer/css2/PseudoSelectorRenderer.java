/*
 * Writes a pseudo selector as a colon and its identifier, followed by a parameter in parentheses
 * when one is set.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.PseudoSelector;
import com.ixlaria.mcs.themes.Selector;
import java.io.Writer;
import java.io.IOException;

/**
 * Renders a pseudo class or pseudo element selector as
 * <code>:identifier</code> or <code>:identifier(parameter)</code>.
 */
public class PseudoSelectorRenderer implements SelectorRenderer {

    public void render(Selector selector, RendererContext context)
            throws IOException {
        PseudoSelector pseudo = (PseudoSelector) selector;
        Writer writer = context.getWriter();
        writer.write(":");
        writer.write(pseudo.getIdentifier());
        // A null parameter means no parentheses, so hover gives :hover, while nth-child with
        // parameter 2 gives :nth-child(2).
        if (pseudo.getParameter() != null) {
            writer.write("(");
            writer.write(pseudo.getParameter());
            writer.write(")");
        }
    }
}
