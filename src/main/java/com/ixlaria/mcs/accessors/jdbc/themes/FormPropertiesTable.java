package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * <p>Default implementation of JDBC table for StyleProperties for forms.</p>
 */ 
public class FormPropertiesTable extends JDBCStylePropertyTable {

    /**
     * The accessors for the properties stored in this table, in the order
     * they write their data.
     */
    static PropertyAccessor[] accessors =
        new PropertyAccessor[] {
            new MarinerCaretColorAccessor(),
            new MarinerFormActionImageAccessor(),
            new MarinerFormActionStyleAccessor(),
            new MarinerSelectionListOptionLayoutAccessor(),
            new MarinerSelectionListStyleAccessor(),
            new MarinerSelectionListTriggerAccessor(),
            new MarinerColumnsAccessor(),
            new MarinerRowsAccessor(),
        };

    /**
     * Creates the JDBC access table for the StyleProperties used for
     * forms.
     */
    public FormPropertiesTable() {
        // Array order is column order: the accessors' columns follow the three key columns in this
        // sequence. The array is static, so every new table re-runs initialiseTable on the same
        // accessors.
        super("FormProperties", accessors);
    }
}
