package com.ixlaria.mcs.protocols.text;

/**
 * ListItemIdGeneratorUnordered.java
 *
 * List item identifier generator for unordered lists.  This class always
 * generates the same identifier so long as it is used.
 *
 */
public class ListItemIdGeneratorUnordered extends ListItemIdGenerator {
    private static String mark = "(c) Sample Company 2002. " +
            "All Rights Reserved.";

    /**
     * Every item gets the same "*" marker. There is no state, so any number of items can share one
     * instance.
     */
    public void addNextListItemId(QuietLogicalWhitespaceWriter writer) {
        writer.write("*");
    }
}
