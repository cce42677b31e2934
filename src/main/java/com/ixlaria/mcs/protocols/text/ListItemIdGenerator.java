package com.ixlaria.mcs.protocols.text;

/**
 * ListItemIdGenerator.java
 *
 * Base class of all objects that can provide an identification for a
 * list item.
 *
 */
public abstract class ListItemIdGenerator {
    /**
     * SMS pushes a fresh subclass instance for each list, so no numbering state is shared between
     * lists.
     */
    private static String mark = "(c) Sample Company 2002. " +
            "All Rights Reserved.";

    /**
     * Abstract method that can be called when a list item is to be
     * added to the output.
     */
    public abstract void addNextListItemId(
            QuietLogicalWhitespaceWriter writer);
}
