package com.ixlaria.mcs.themes;

/**
 * Visits each kind of selector. This is part of the visitor pattern.
 * Each method returns false if the visit was short-circuited and the rest
 * of the rules in the stylesheet should not be visited, true otherwise.
 */
public interface SelectorVisitor {

    public boolean visit(AttributeSelector selector, Object object);

    public boolean visit(ClassSelector selector, Object object);

    public boolean visit(CombinedSelector selector, Object object);

    public boolean visit(IDSelector selector, Object object);

    public boolean visit(PseudoClassSelector selector, Object object);

    public boolean visit(PseudoElementSelector selector, Object object);

    public boolean visit(SimpleSelectorSequence selector, Object object);

    public boolean visit(TypeSelector selector, Object object);

    public boolean visit(UniversalSelector selector, Object object);
}
