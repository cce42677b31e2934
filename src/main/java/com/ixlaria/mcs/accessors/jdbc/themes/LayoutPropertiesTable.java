/*
 * Builds the single-row LayoutProperties table; the base constructor adds key columns, then each
 * accessor's columns in listed order.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class LayoutPropertiesTable
        extends
        JDBCStylePropertyTable {

    static PropertyAccessor[] accessors = {
        new MarinerFragmentListOrientationAccessor(),
        new MarinerFragmentListPositionAccessor(),
    };

    public LayoutPropertiesTable() {
        super("LayoutProperties", accessors);
    }
}
