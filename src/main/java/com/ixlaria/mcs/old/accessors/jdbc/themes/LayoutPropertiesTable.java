package com.ixlaria.mcs.old.accessors.jdbc.themes;

/**
 * <p>Default implementation of JDBC table for StyleProperties for Layout.</p>
 */ 
public class LayoutPropertiesTable extends JDBCStylePropertyTable {

    /**
     * The accessors for the properties stored in this table, in the order
     * they write their data.
     */
    static PropertyAccessor[] accessors =
        new PropertyAccessor[] {
            new MarinerFragmentListOrientationAccessor(),
            new MarinerFragmentListPositionAccessor(),
        };

    /**
     * Creates the JDBC access table for the StyleProperties used for
     * Layout Elements.
     */
    public LayoutPropertiesTable() {
        // Array order is column order after the key columns; reordering changes every index these
        // accessors store.
        super("LayoutProperties", accessors);
    }
}
