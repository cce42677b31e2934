/*
 * Builds the table named "BorderProperties" from a fixed list of thirteen accessors.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class BorderPropertiesTable extends JDBCStylePropertyTable {

    /**
     * The array is static, so every BorderPropertiesTable shares these accessor objects and the
     * column indexes they store.
     */
    static PropertyAccessor accessors[] = {
        new BorderBottomColorAccessor(),
        new BorderBottomStyleAccessor(),
        new BorderBottomWidthAccessor(),

        new BorderLeftColorAccessor(),
        new BorderLeftStyleAccessor(),
        new BorderLeftWidthAccessor(),

        new BorderRightColorAccessor(),
        new BorderRightStyleAccessor(),
        new BorderRightWidthAccessor(),

        new BorderTopColorAccessor(),
        new BorderTopStyleAccessor(),
        new BorderTopWidthAccessor(),
        new BorderSpacingAccessor(),
    };

    public BorderPropertiesTable() {
        super("BorderProperties", accessors);
    }

}
