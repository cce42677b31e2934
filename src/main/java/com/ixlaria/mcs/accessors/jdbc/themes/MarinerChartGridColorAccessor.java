/*
 * Links the mariner-chart-grid-color value of StyleProperties to the column MRNR_CHT_GRD_CLR, read
 * with getMarinerChartGridColor and set with setMarinerChartGridColor.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-chart-grid-color property.
 */
public class MarinerChartGridColorAccessor extends AbstractPropertyAccessor {

    public MarinerChartGridColorAccessor() {
        // VALUE_COLOR is the single type constant passed to the superclass here.
        super("MRNR_CHT_GRD_CLR", new int[] {StyleValue.VALUE_COLOR});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartGridColor();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerChartGridColor(value);
    }
}
