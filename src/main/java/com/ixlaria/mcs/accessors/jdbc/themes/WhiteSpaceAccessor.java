/*
 * Links the white-space value of StyleProperties to the column WHITE_SPACE, read with
 * getWhiteSpace and set with setWhiteSpace.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the white-space property.
 */
public class WhiteSpaceAccessor extends AbstractPropertyAccessor {

    public WhiteSpaceAccessor() {
        super("WHITE_SPACE", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getWhiteSpace();
    }

    /**
     * Protected setter outside the PropertyAccessor interface, which has only getStyleValue; the
     * superclass reaches it.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setWhiteSpace(value);
    }
}
