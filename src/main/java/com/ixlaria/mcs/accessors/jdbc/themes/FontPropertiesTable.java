/*
 * Defines the FontProperties style table, whose columns come from eight property accessors passed
 * with the table name to the two-argument JDBCStylePropertyTable constructor.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 *
 * Font properties style property table.
 */
public class FontPropertiesTable extends JDBCStylePropertyTable {

    /**
     * The PropertyAccessors.
     */
    static PropertyAccessor[] accessors = {
       new FontFamilyAccessor(),
       new FontSizeAccessor(),
       new FontSizeAdjustAccessor(),
       new FontStretchAccessor(),
       new FontStyleAccessor(),
       new FontVariantAccessor(),
       new FontWeightAccessor(),
       new MarinerSystemFontAccessor(),
    };

    /**
     * Create the table.
     */
    public FontPropertiesTable() {
        super("FontProperties", accessors);
    }
}
