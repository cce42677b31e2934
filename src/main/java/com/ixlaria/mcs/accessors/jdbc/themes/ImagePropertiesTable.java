/*
 * Builds the single-row ImageProperties table: the base constructor adds four key columns, then
 * each accessor's columns in array order.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class ImagePropertiesTable
        extends
        JDBCStylePropertyTable {

    static PropertyAccessor[] accessors = {
        new MarinerImageAccessor(),
        new MarinerImageFrameIntervalAccessor(),
        new MarinerImageInitialFrameAccessor(),
        new MarinerImageRepeatCountAccessor(),
    };

    public ImagePropertiesTable() {
        super("ImageProperties", accessors);
    }
}
