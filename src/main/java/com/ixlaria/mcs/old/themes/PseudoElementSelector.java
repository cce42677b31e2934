package com.ixlaria.mcs.old.themes;

import org.apache.log4j.Category;

/**
 * Matches parts of an element.
 *
 * <br/>
 * Example: <code>:first-line</code> matches the first line of text 
 * within it's parent element.
 *
 */ 
public class PseudoElementSelector extends PseudoSelector {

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
            "com.ixlaria.mcs.old.themes.PseudoElementSelector");

    // Unsupported javadoc from interface.
    public boolean visit(SelectorVisitor visitor, Object object) {
        // Double dispatch to the PseudoElementSelector overload. Unlike the pseudo-class selector,
        // this class is not a ModifyingSelector.
        return visitor.visit(this, object);
    }

    // Unsupported javadoc from interface.
    public Object clone() {
        return super.clone();
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        // Equality rests only on the identifier and parameter held by the base class.
        return super.equals(o);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        return super.hashCode();
    }
}
