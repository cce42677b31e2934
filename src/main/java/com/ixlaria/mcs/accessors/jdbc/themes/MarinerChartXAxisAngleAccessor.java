/*
 * Links the mariner-chart-x-axis-angle value of StyleProperties to the column MRNR_CHT_X_ANG, read
 * with getMarinerChartXAxisAngle and set with setMarinerChartXAxisAngle.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-chart-x-axis-angle property.
 */
public class MarinerChartXAxisAngleAccessor extends AbstractPropertyAccessor {

    public MarinerChartXAxisAngleAccessor() {
        // VALUE_ANGLE is the single type constant passed, as for the y-axis accessor.
        super("MRNR_CHT_X_ANG", new int[] {StyleValue.VALUE_ANGLE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartXAxisAngle();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerChartXAxisAngle(value);
    }
}
