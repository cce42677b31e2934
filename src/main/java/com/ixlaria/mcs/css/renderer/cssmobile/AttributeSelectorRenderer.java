package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.StyleException;

import java.io.IOException;

/**
 * A class to render an attribute selector.
 *
 */
public class AttributeSelectorRenderer
        implements SelectorRenderer {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /*
     * (non-Javadoc)
     * @see com.ixlaria.mcs.css.renderer.SelectorRenderer#render
     */
    public void render(Selector selector, RendererContext context)
            throws IOException {

        /**
         * CSSMobile doesn't support attribute selectors, so just throw
         * an exception here.
         */
        throw new StyleException(13);
    }
}
