/*
 * Links the mariner-chart-label-values value of StyleProperties to the column MRNR_CHT_LBL_VAL,
 * read with getMarinerChartLabelValues and set with setMarinerChartLabelValues.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-chart-label-values property.
 */
public class MarinerChartLabelValuesAccessor extends AbstractPropertyAccessor {

    public MarinerChartLabelValuesAccessor() {
        super("MRNR_CHT_LBL_VAL", new int[] {StyleValue.VALUE_KEYWORD});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartLabelValues();
    }

    /**
     * Protected counterpart of getStyleValue; the PropertyAccessor interface does not declare it,
     * so callers go through the superclass.
     */
    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerChartLabelValues(value);
    }
}
