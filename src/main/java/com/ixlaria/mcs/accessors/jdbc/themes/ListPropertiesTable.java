/*
 * Builds the single-row ListProperties table; each construction re-runs initialiseTable on these
 * shared static accessors.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class ListPropertiesTable
        extends
        JDBCStylePropertyTable {

    static PropertyAccessor[] accessors = {
        new ListStyleImageAccessor(),
        new ListStylePositionAccessor(),
        new ListStyleTypeAccessor(),
    };

    public ListPropertiesTable() {
        super("ListProperties", accessors);
    }
}
