package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * This class is the database table that is used to hold style properties
 * in the repository.
 *
 */
public class MenuPropertiesTable
        extends JDBCStylePropertyTable {

    /**
     * Static, so every MenuPropertiesTable shares these accessor instances and the column
     * positions they record.
     */
    static PropertyAccessor[] accessors = {
         new    MarinerMenuHorizontalSeparatorAccessor(),
         new    MarinerMenuItemShortcutActiveAccessor(),
         new    MarinerMenuLinkStyleAccessor(),
         new    MarinerMenuOrientationAccessor(),
         new    MarinerMenuSeparatorCharactersAccessor(),
         new    MarinerMenuSeparatorImageAccessor(),
         new    MarinerMenuSeparatorPositionAccessor(),
         new    MarinerMenuSeparatorRepeatAccessor(),
         new    MarinerMenuSeparatorTypeAccessor()
    };


    public MenuPropertiesTable() {
        // Passes the table name and its accessors to the base table.
        super("MenuProperties", accessors);
    }

}
