/*
 * Supplies the CSS2 renderer for each kind of selector to the base visitor, which calls these
 * factory methods as it visits a selector. One shared instance is created when the class is
 * initialised and handed out by getSingleton.
 */
package com.ixlaria.mcs.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.SelectorRenderer;
import com.ixlaria.mcs.css.renderer.SelectorRendererVisitor;

/**
 * Renders the selectors of CSS2.
 *
 * This is a thread safe singleton.
 */
public class CSS2SelectorRendererVisitor extends SelectorRendererVisitor {

    /**
     * Created once when the class is initialised. CSS2StyleSheetRenderer uses this instance for
     * every selector.
     */
    private static SelectorRendererVisitor singleton =
            new CSS2SelectorRendererVisitor();

    /**
     * The constructor is protected to force singleton use.
     */
    protected CSS2SelectorRendererVisitor() {
    }

    public static SelectorRendererVisitor getSingleton() {
        return singleton;
    }

    /**
     * Each getter returns a new renderer on every call, and none of them holds state between
     * calls.
     */
    protected SelectorRenderer getAttributeSelectorRenderer() {
        return new AttributeSelectorRenderer();
    }

    protected SelectorRenderer getClassSelectorRenderer() {
        return new ClassSelectorRenderer();
    }

    protected SelectorRenderer getCombinedSelectorRenderer() {
        return new CombinedSelectorRenderer();
    }

    protected SelectorRenderer getIDSelectorRenderer() {
        return new IDSelectorRenderer();
    }

    protected SelectorRenderer getPseudoSelectorRenderer() {
        return new PseudoSelectorRenderer();
    }

    protected SelectorRenderer getSimpleSelectorSequenceRenderer() {
        return new SimpleSelectorSequenceRenderer();
    }

    protected SelectorRenderer getTypeSelectorRenderer() {
        return new TypeSelectorRenderer();
    }

    protected SelectorRenderer getUniversalSelectorRenderer() {
        return new UniversalSelectorRenderer();
    }
}
