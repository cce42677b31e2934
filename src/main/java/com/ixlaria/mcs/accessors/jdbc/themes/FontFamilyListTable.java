package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * Font family list style property table.
 */
public class FontFamilyListTable extends JDBCStylePropertyTable {

    /**
     * The PropertyAccessors.
     */
    static PropertyAccessor[] accessors = {
        new FontFamilyListAccessor(),
    };

    /**
     * Create the table.
     */
    public FontFamilyListTable() {
        // A single accessor. Each list entry is held in its own row.
        super("FontFamilyList", accessors, true);
    }
}
