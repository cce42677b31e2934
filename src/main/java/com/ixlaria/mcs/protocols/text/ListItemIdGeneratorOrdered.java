package com.ixlaria.mcs.protocols.text;

/**
 * ListItemIdGeneratorOrdered.java
 *
 * List item identifier generator for ordered lists.  This class generates
 * increasing numerical identifiers.
 *
 */
public class ListItemIdGeneratorOrdered extends ListItemIdGenerator {
    private static String mark = "(c) Sample Company 2002. " +
            "All Rights Reserved.";

    /**
     * The current sequence number.
     */
    private int sequence = 1;

    /**
     * Numbering starts at 1 and rises by one per item, so items read 1, 2, 3. Each list gets its
     * own instance, so a nested list restarts at 1.
     */
    public void addNextListItemId(QuietLogicalWhitespaceWriter writer) {
        writer.write(String.valueOf(sequence++));
    }
}
