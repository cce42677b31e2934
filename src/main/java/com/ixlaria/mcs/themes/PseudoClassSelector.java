package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Pseudo Class Selector
 *
 * Spec: 5.10 Pseudo classes
 *
 * :firstnames
 * <firstname> : An <identifier> that allows a device-specific rewrite of
 * arbitrary first names for the assignment of a style to language-specific
 * first names. By default, <firstname> is specified as
 * unicode-range(u+0000-u+007A)."
 *
 * See http://www.w3.org/TR/REC-CSS2/selector.html#dynamic-pseudo-classes
 * and http://www.w3.org/TR/REC-CSS2/selector.html#lang
 */
public class PseudoClassSelector
        extends PseudoSelector
        implements ModifyingSelector {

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
            new LogDispatcher("com.ixlaria.mcs.themes.PseudoClassSelector");

    /**
     * Constructs a PseudoClassSelector object
     */
    public PseudoClassSelector() {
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
