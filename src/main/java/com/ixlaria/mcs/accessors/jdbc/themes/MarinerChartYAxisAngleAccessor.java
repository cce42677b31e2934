/*
 * Links the mariner-chart-y-axis-angle value of StyleProperties to the column MRNR_CHT_Y_ANG, read
 * with getMarinerChartYAxisAngle and set with setMarinerChartYAxisAngle.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

/**
 * Stores the mariner-chart-y-axis-angle property.
 */
public class MarinerChartYAxisAngleAccessor extends AbstractPropertyAccessor {

    public MarinerChartYAxisAngleAccessor() {
        // VALUE_ANGLE is the single type constant passed, as for the x-axis accessor.
        super("MRNR_CHT_Y_ANG", new int[] {StyleValue.VALUE_ANGLE});
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartYAxisAngle();
    }

    protected void setStyleValue(StyleProperties properties,
                                 StyleValue value) {
        properties.setMarinerChartYAxisAngle(value);
    }
}
