/*
 * Links the mariner-chart-height value of StyleProperties to the column MRNR_CHT_HGT, read with
 * getMarinerChartHeight and set with setMarinerChartHeight.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-chart-height property.
 */
public class MarinerChartHeightAccessor extends AbstractPropertyAccessor {

    public MarinerChartHeightAccessor() {
        // Only VALUE_PERCENTAGE is passed, matching the width accessor for charts rather than the
        // general WIDTH one.
        super("MRNR_CHT_HGT", new int[] {StyleValue.VALUE_PERCENTAGE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartHeight();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerChartHeight(value);
    }
}
