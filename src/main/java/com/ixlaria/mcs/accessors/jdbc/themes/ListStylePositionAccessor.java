/*
 * Links the list-style-position value of StyleProperties to the column LST_STL_POS, with
 * getListStylePosition as the read side and setListStylePosition as the write side.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the list-style-position property.
 */
public class ListStylePositionAccessor extends AbstractPropertyAccessor {

    public ListStylePositionAccessor() {
        // VALUE_KEYWORD is the single type constant passed to the superclass for this column.
        super("LST_STL_POS", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getListStylePosition();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setListStylePosition(value);
    }
}
