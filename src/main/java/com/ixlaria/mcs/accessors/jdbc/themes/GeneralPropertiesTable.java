package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * Default implementation of JDBC table for StyleProperties for General
 * elements.
 */ 
public class GeneralPropertiesTable extends JDBCStylePropertyTable {

    /**
     * The accessors for the properties stored in this table, in the order
     * they write their data.
     */
    static PropertyAccessor[] accessors =
        new PropertyAccessor[] {
            new ClearAccessor(),
            new ColorAccessor(),
            new DisplayAccessor(),
            new FloatAccessor(),
            new HeightAccessor(),
            new OverflowAccessor(),
            new VisibilityAccessor(),
            new WidthAccessor(),
            new MarinerHttpMethodHintAccessor(),
        };

    /**
     * Creates the JDBC access table for the StyleProperties used for
     * General Elements.
     */
    public GeneralPropertiesTable() {
        // Array order is column order, after THEME, DEVICE and RULE_REF. Inserting or removing an
        // accessor shifts the index of every column after it.
        super("GeneralProperties", accessors);
    }
}
