/*
 * Maps nine visit methods onto eight renderer getters that a subclass supplies, so a subclass for
 * one CSS version only has to choose the renderers. Each visit goes through the private render
 * helper, which casts the visit object to a RendererContext and hands the selector to the chosen
 * renderer.
 */
package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SelectorVisitor;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.io.IOException;

/**
 * Renders each selector it visits with the renderer of its kind. The object
 * of each visit is the RendererContext. An IOException of a renderer is
 * passed on wrapped in an UndeclaredThrowableException.
 */
public abstract class SelectorRendererVisitor implements SelectorVisitor {

    /**
     * The getters are called on every visit and their results are not kept here, so a subclass may
     * return a shared instance or a new one each time.
     */
    protected abstract SelectorRenderer getAttributeSelectorRenderer();

    protected abstract SelectorRenderer getClassSelectorRenderer();

    protected abstract SelectorRenderer getCombinedSelectorRenderer();

    protected abstract SelectorRenderer getIDSelectorRenderer();

    /**
     * The renderer of pseudo class and pseudo element selectors.
     */
    protected abstract SelectorRenderer getPseudoSelectorRenderer();

    protected abstract SelectorRenderer getSimpleSelectorSequenceRenderer();

    protected abstract SelectorRenderer getTypeSelectorRenderer();

    protected abstract SelectorRenderer getUniversalSelectorRenderer();

    /**
     * The context must be a RendererContext; any other object fails the cast with a
     * ClassCastException before anything is written.
     */
    private boolean render(SelectorRenderer renderer, Selector selector,
                           Object context) {
        try {
            renderer.render(selector, (RendererContext) context);
        } catch (IOException e) {
            // The visit methods here declare no checked exceptions, so the IOException cannot
            // leave as it is; a caller that needs the I/O failure has to catch the
            // UndeclaredThrowableException and look at its cause.
            throw new UndeclaredThrowableException(e);
        }
        // Every visit returns true whatever the selector kind, so a visit never reports false.
        return true;
    }

    public boolean visit(AttributeSelector selector, Object context) {
        return render(getAttributeSelectorRenderer(), selector, context);
    }

    public boolean visit(ClassSelector selector, Object context) {
        return render(getClassSelectorRenderer(), selector, context);
    }

    public boolean visit(CombinedSelector selector, Object context) {
        return render(getCombinedSelectorRenderer(), selector, context);
    }

    public boolean visit(IDSelector selector, Object context) {
        return render(getIDSelectorRenderer(), selector, context);
    }

    public boolean visit(PseudoClassSelector selector, Object context) {
        return render(getPseudoSelectorRenderer(), selector, context);
    }

    public boolean visit(PseudoElementSelector selector, Object context) {
        return render(getPseudoSelectorRenderer(), selector, context);
    }

    /**
     * The whole sequence goes to one renderer; whether its parts are visited in turn is up to that
     * renderer.
     */
    public boolean visit(SimpleSelectorSequence selector, Object context) {
        return render(getSimpleSelectorSequenceRenderer(), selector, context);
    }

    public boolean visit(TypeSelector selector, Object context) {
        return render(getTypeSelectorRenderer(), selector, context);
    }

    public boolean visit(UniversalSelector selector, Object context) {
        return render(getUniversalSelectorRenderer(), selector, context);
    }
}
