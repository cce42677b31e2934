package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.PseudoSelector;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.StyleException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * A class to render a pseudo selector in the CSS-Mobile style.
 *
 */
public class PseudoSelectorRenderer
        implements SelectorRenderer {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /**
     * Logger for renderer.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.renderer.cssmobile.PseudoSelectorRenderer");


    /**
     * The allowed set of identifiers
     */
    private static ArrayList supportedIdentifiers = null;
    
    static {
        // The check uses contains, which compares with equals, so matching is case sensitive, e.g.
        // 'Link' is rejected.
        supportedIdentifiers =  new ArrayList(4);
        supportedIdentifiers.add("active");
        supportedIdentifiers.add("focus");
        supportedIdentifiers.add("link");
        supportedIdentifiers.add("visited");
    }


    /**
     * Check if this is one of the supported pseudo selector identifiers
     * and throw StyleException if not
     * @param identifier the value to check.
     */
    private void checkSupportedIdentifiers(String identifier) {
        if (!supportedIdentifiers.contains(identifier)) {
            if (logger.isDebugEnabled()) {
                logger.debug("Identifier "+identifier+" not supported in css-mobile");
            }
            throw new StyleException(7);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixlaria.mcs.css.renderer.SelectorRenderer#render
     */
    public void render(Selector selector, RendererContext context)
            throws IOException {

        // Cast the selector to a PseudoSelector
        PseudoSelector pseudoSelector = (PseudoSelector) selector;

        // Get the writer into which things are being rendered
        Writer writer = context.getWriter();

        String id = pseudoSelector.getIdentifier();
        String param = pseudoSelector.getParameter();
        
        // If there is no identifier then there is nothing that needs rendering
        // so we simply return.
        if (id == null) {
            // A null identifier writes nothing and skips the parameter check too.
            return;
        }

        // Pseudo selectors with parameters are not allowed in CSSMobile.
        if (param != null) {
            // Because the parameter is checked before the identifier, even a supported identifier
            // is rejected if it has a parameter.
            throw new StyleException(15);
        }

        if ("mcs-shortcut".equals(id)) {
            // The leading space makes this a descendant class selector, so the preceding selector
            // is followed by ' .VE-mcs-sc' rather than a pseudo class.
            writer.write(" .");
            writer.write("VE-mcs-sc");
        } else if ("mcs-shortcut-after".equals(id)) {
            // Unlike the other rejections, this one carries a message instead of a numeric code.
            throw new StyleException(
                "mcs-shortcut-after rules not required");
        } else {
            // The check runs before anything is written, so a rejected identifier leaves this
            // renderer's output empty.
            checkSupportedIdentifiers(id);
            writer.write(':');
            writer.write(id);
        }
    }
}
