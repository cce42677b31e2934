package com.ixlaria.mcs.old.themes;

import org.apache.log4j.Category;

/**
 * Matches element classifications.
 *
 * <br/>
 * Example: <code>:first-child</code> matches an element that is the
 * first child of another element.
 *
 */ 
public class PseudoClassSelector extends PseudoSelector implements ModifyingSelector {

    /**
     * A mark to ensure that the correct version of this class is
     * loaded and used.
     */
    private static String mark = "(c) Example Software Co 2002. " +
        "All Rights Reserved.";

    /**
     * Logger for this class
     */
    private static Category logger = Category.getInstance(
            "com.ixlaria.mcs.old.themes.PseudoClassSelector");

    // Unsupported javadoc from interface.
    public boolean visit(SelectorVisitor visitor, Object object) {
        // Double dispatch: the visitor's PseudoClassSelector overload is the one called.
        return visitor.visit(this, object);
    }

    // Unsupported javadoc from interface.
    public Object clone() {
        // The base clone copies the identifier and parameter fields, which is all this class
        // holds.
        return super.clone();
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        // The base class also checks the exact class, so a pseudo-class never equals a
        // pseudo-element with the same identifier and parameter.
        return super.equals(o);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        return super.hashCode();
    }
}
