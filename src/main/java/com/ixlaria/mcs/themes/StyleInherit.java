package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Inherited StyleValue class.
 *
 */
public class StyleInherit extends StyleValue {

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
            new LogDispatcher("com.ixlaria.mcs.themes.StyleInherit");

    /**
     * The inherited value.
     */
    private int inherit;

    // javadoc inherited
    public int getValueType() {
        return VALUE_INHERIT;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }
}
