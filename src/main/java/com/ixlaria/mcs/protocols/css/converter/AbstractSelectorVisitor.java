package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.SelectorVisitor;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;

/**
 * Abstract Selector Visitor that allows a common superclass for all rule and selector
 * utilities to be possible.
 */
public abstract class AbstractSelectorVisitor implements SelectorVisitor {

    // javadoc inherited
    public boolean visit(PseudoElementSelector selector, Object arguments) {
        // Every selector visit in this class does nothing and returns false, so a subclass
        // overrides only the selector kinds it cares about and silently ignores the rest.
        return false;
    }

    // javadoc inherited
    public boolean visit(ClassSelector selector, Object arguments) {
        return false;
    }

    // javadoc inherited
    public boolean visit(UniversalSelector selector, Object arguments) {
        return false;
    }

    // javadoc inherited
    public boolean visit(IDSelector selector, Object arguments) {
        return false;
    }

    // javadoc inherited
    public boolean visit(AttributeSelector selector, Object arguments) {
        return false;
    }

    // javadoc inherited
    public boolean visit(TypeSelector selector, Object arguments) {
        return false;
    }

    // javadoc inherited
    public boolean visit(PseudoClassSelector selector, Object arguments) {
        return false;
    }

    // javadoc inherited
    public boolean visit(CombinedSelector selector, Object arguments) {
        // Child selectors are not walked by default; a subclass that needs the parts of a combined
        // selector or a sequence must call visitChildSelectors itself.
        return false;
    }

    // javadoc inherited
    public boolean visit(SimpleSelectorSequence selector, Object arguments) {
        return false;
    }

}
