/*
 * Renders the font property for CSSMobile output by reusing CSS2FontRenderer and overriding only
 * its line-height hook, which writes nothing to the context's writer whatever line-height value or
 * shorthand flag it receives; every other font step follows CSS2FontRenderer.
 */
package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.css2.CSS2FontRenderer;
import com.ixlaria.mcs.themes.StyleValue;

import java.io.IOException;

/**
 * A class to render a single StyleProperties' font property.
 *
 */
public class CSSMobileFontRenderer
        extends CSS2FontRenderer {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /*
     * (non-Javadoc)
     * @see com.ixlaria.mcs.css.renderer.css2.CSS2FontRenderer#renderLineHeight
     */
    protected void renderLineHeight(StyleValue lineHeight,
                                    RendererContext context,
                                    boolean usingShorthand)
            throws IOException {

        // do nothing
    }
}
