package com.ixlaria.mcs.themes;

/**
 * Selectors are used to specify which elements in a document a Rule
 * applies to.
 *
 * <p>Spec: Selectors 5
 */
public interface Selector extends Cloneable {

    /**
     * The mark.
     */
    public final static String mark = "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * Visit the selector.  This is part of the visitor pattern.
     * <p>
     * The implementation should call context specific methods of
     * {@link SelectorVisitor} appropriate to the context in which the
     * selector being visited is used.
     *
     * @param visitor the visitor to call.
     * @param key an object used to obtain a key for the selector.
     * @return false if the visit was short-circuited and the rest of the rules
     * in the stylesheet should not be visited, true otherwise.
     */
    public boolean visit(SelectorVisitor visitor, Object key);

    /**
     * Return a clone of the selector.
     * @see Object#clone 
     */
    public Object clone();
}
