package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.css.renderer.SelectorRendererVisitor;
import com.ixlaria.mcs.css.renderer.css2.CSS2SelectorRendererVisitor;

/**
 * A concrete implementation of SelectorRendererVisitor for the CSSMobile 
 * (a subset of CSS2) style class.
 *
 * This is a thread safe singleton.
 */
public class CSSMobileSelectorRendererVisitor
        extends CSS2SelectorRendererVisitor {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /**
     * Get the renderer for this type of Selector.
     * @return SelectorRenderer for AttributeSelector
     */
    protected SelectorRenderer getAttributeSelectorRenderer() {
        // A new renderer is returned on each call, and its render always throws a StyleException,
        // so any attribute selector stops the rendering.
        return new AttributeSelectorRenderer();
    }


    /**
     * Get the renderer for this type of Selector.
     * @return SelectorRenderer for CombinedSelector
     */
    protected SelectorRenderer getCombinedSelectorRenderer() {
        // The CSSMobile combined renderer accepts only the descendant combinator and throws a
        // StyleException for any other.
        return new CombinedSelectorRenderer();
    }

    /**
     * Get the renderer for this type of Selector.
     * @return SelectorRenderer for PseudoSelector
     */
    protected SelectorRenderer getPseudoSelectorRenderer() {
        // This renderer limits pseudo selectors to a fixed set of identifiers and rejects any that
        // carry a parameter.
        return new PseudoSelectorRenderer();
    }

    /**
     * Initializes the CSSMobileSelectorRendererVisitor, the constructor is protected
     * to force singleton use.
     */
    protected CSSMobileSelectorRendererVisitor() {
    }

    /**
     * The singleton instance of this class.
     */
    private static SelectorRendererVisitor singleton =
            new CSSMobileSelectorRendererVisitor();

    /**
     * Static factory method to get the singleton instance
     * @return The singleton instance
     */
    public static SelectorRendererVisitor getSingleton() {
        // The instance is created when the class is initialized, so every caller shares it without
        // any locking here.
        return singleton;
    }

}
