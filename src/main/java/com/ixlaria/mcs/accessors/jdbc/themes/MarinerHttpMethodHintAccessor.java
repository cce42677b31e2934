/*
 * Links the mariner-http-method-hint value of StyleProperties to the column MRNR_HTTP_MTH_HNT,
 * read with getMarinerHttpMethodHint and set with setMarinerHttpMethodHint.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-http-method-hint property.
 */
public class MarinerHttpMethodHintAccessor extends AbstractPropertyAccessor {

    public MarinerHttpMethodHintAccessor() {
        super("MRNR_HTTP_MTH_HNT", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerHttpMethodHint();
    }

    /**
     * Protected, because the PropertyAccessor interface declares only the getter; callers reach it
     * through the superclass.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerHttpMethodHint(value);
    }
}
