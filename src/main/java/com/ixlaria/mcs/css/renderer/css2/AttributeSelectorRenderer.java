/*
 * Writes one attribute selector to the context's writer in bracket form: the attribute name, then,
 * unless the selector only tests that the attribute is set, an operator and the value in double
 * quotes.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.Selector;
import java.io.Writer;
import java.io.IOException;

/**
 * Renders an attribute selector as <code>[name]</code>, <code>[name="v"]</code>,
 * <code>[name~="v"]</code> or <code>[name|="v"]</code>.
 */
public class AttributeSelectorRenderer implements SelectorRenderer {

    /**
     * The operators, by the operator number of the selector.
     */
    private static final String[] OPERATORS = {"", "=", "~=", "|="};

    public void render(Selector selector, RendererContext context)
            throws IOException {
        AttributeSelector attribute = (AttributeSelector) selector;
        Writer writer = context.getWriter();
        writer.write("[");
        writer.write(attribute.getAttribute());
        if (attribute.getOperator() != AttributeSelector.ATTRIBUTE_SET) {
            // The operator number indexes OPERATORS directly, so it has to lie between 0 and 3.
            // For example, operator 2 with attribute lang and value en gives [lang~="en"].
            writer.write(OPERATORS[attribute.getOperator()]);
            writer.write("\"");
            writer.write(attribute.getValue());
            writer.write("\"");
        }
        writer.write("]");
    }
}
