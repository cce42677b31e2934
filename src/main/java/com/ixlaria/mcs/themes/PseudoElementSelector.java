package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A Pseudo Element Selector.
 *
 * Spec: 5.12 Pseudo-elements
 *
 * "first-letter" and "first-line".
 *
 * It causes the selector to match the first letter of the first line of each
 * paragraph, respectively, of the element specified in the rule.
 * http://www.w3.org/TR/REC-CSS2/selector.html#first-letter
 */
public class PseudoElementSelector
        extends PseudoSelector {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger for the class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.PseudoElementSelector");

    /**
     * Creates a new Pseudo Element Selector
     */
    public PseudoElementSelector() {
        // No-op
    }

    // javadoc inherited
    public boolean visit(SelectorVisitor visitor, Object key) {
        return visitor.visit(this, key);
    }

    // javadoc inherited
    public Object clone() {
        return super.clone();
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (null != o && o.getClass().equals(getClass())) {
            return super.equals(o);
        }
        return false;
    }

    // javadoc inherited
    public int hashCode() {
        return super.hashCode();
    }
}
