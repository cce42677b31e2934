package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * Class which handles updating the list of mariner-chart-foreground-colors
 * entries.
 */
public class MarinerChartFGColorsListTable extends JDBCStylePropertyTable {

    /**
     * Accessors for the properties stored in this type of table.
     */
    static PropertyAccessor[] accessors = {
         new MarinerChartForegroundColorsListAccessor() };

    /**
     * Initialise the new instance.
     */
    public MarinerChartFGColorsListTable() {
        // The single accessor writes one row per entry of the mariner-chart-foreground-colors
        // list.
        super("MarinerChartFGColorsList", accessors, true);
    }
}
