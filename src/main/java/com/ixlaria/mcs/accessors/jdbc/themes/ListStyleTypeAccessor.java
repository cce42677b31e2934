/*
 * Links the list-style-type value of StyleProperties to the column LST_STL_TYPE, reading with
 * getListStyleType and storing with setListStyleType.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the list-style-type property.
 */
public class ListStyleTypeAccessor extends AbstractPropertyAccessor {

    public ListStyleTypeAccessor() {
        super("LST_STL_TYPE", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getListStyleType();
    }

    /**
     * Not part of PropertyAccessor, which declares getStyleValue but no setter, so only the
     * superclass or subclasses call it.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setListStyleType(value);
    }
}
