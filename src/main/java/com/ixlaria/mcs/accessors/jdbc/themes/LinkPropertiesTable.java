/*
 * Builds the single-row LinkProperties table from these accessors, placed after four key columns.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class LinkPropertiesTable
        extends
        JDBCStylePropertyTable {

    /**
     * Reordering these entries changes every column position.
     */
    static PropertyAccessor[] accessors = {
        new MarinerFocusAccessor(),
        new MarinerLinkMediaAccessor(),
        new MarinerLinkStyleAccessor(),
    };

    public LinkPropertiesTable() {
        super("LinkProperties", accessors);
    }
}
