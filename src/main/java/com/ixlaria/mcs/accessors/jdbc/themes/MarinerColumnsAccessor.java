/*
 * Links the mariner-columns value of StyleProperties to the column MRNR_TXT_IN_COLS, read with
 * getMarinerColumns and set with setMarinerColumns.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-columns property.
 */
public class MarinerColumnsAccessor extends AbstractPropertyAccessor {

    public MarinerColumnsAccessor() {
        // The column name does not follow the property name, so searches for this property must
        // use MRNR_TXT_IN_COLS.
        super("MRNR_TXT_IN_COLS", new int[] {StyleValue.VALUE_INTEGER});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerColumns();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerColumns(value);
    }
}
