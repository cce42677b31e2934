package com.ixlaria.mcs.old.accessors.jdbc.themes;

/**
 * <p>Default implementation of JDBC table for StyleProperties for images.</p>
 */ 
public class ImagePropertiesTable extends JDBCStylePropertyTable {

    /**
     * The accessors for the properties stored in this table, in the order
     * they write their data.
     */
    static PropertyAccessor[] accessors =
        new PropertyAccessor[] {
            new MarinerImageAccessor(),
            new MarinerImageFrameIntervalAccessor(),
            new MarinerImageInitialFrameAccessor(),
            new MarinerImageRepeatCountAccessor(),
        };

    /**
     * Creates the JDBC access table for the StyleProperties used for
     * images.
     */
    public ImagePropertiesTable() {
        // Array order is column order, after the three key columns; each new table re-runs
        // initialiseTable on these shared static accessors.
        super("ImageProperties", accessors);
    }
}
