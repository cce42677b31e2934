/*
 * Links the mariner-chart-width value of StyleProperties to the column MRNR_CHT_WDT, read with
 * getMarinerChartWidth and set with setMarinerChartWidth.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-chart-width property.
 */
public class MarinerChartWidthAccessor extends AbstractPropertyAccessor {

    public MarinerChartWidthAccessor() {
        // Passes VALUE_PERCENTAGE alone, the same single constant as the chart height accessor.
        super("MRNR_CHT_WDT", new int[] {StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartWidth();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerChartWidth(value);
    }
}
