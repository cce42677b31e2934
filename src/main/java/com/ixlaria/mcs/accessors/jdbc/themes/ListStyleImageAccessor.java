/*
 * Links the list-style-image value of a StyleProperties object to the column LST_STL_IMG, read
 * through getListStyleImage and written back through setListStyleImage.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the list-style-image property.
 */
public class ListStyleImageAccessor extends AbstractPropertyAccessor {

    public ListStyleImageAccessor() {
        super("LST_STL_IMG", new int[] {
            StyleValue.VALUE_URI,
            StyleValue.VALUE_COMPONENT_URI,
            StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getListStyleImage();
    }

    /**
     * Protected, because PropertyAccessor declares only getStyleValue; this setter is reached
     * through the superclass.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setListStyleImage(value);
    }
}
