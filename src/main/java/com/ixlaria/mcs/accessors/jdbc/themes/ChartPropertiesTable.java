/*
 * Declares the ChartProperties table and hands its eight chart accessors to the
 * JDBCStylePropertyTable constructor; because the array is static, every instance shares the same
 * accessor objects and their column indices.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * Style property table holding the chart properties.
 */
public class ChartPropertiesTable extends JDBCStylePropertyTable {
  static PropertyAccessor[] accessors = {
    new MarinerChartAdornmentsAccessor(), 
    new MarinerChartForegroundColorsAccessor(),
    new MarinerChartGridColorAccessor(),
    new MarinerChartHeightAccessor(),
    new MarinerChartLabelValuesAccessor(),
    new MarinerChartWidthAccessor(),
    new MarinerChartXAxisAngleAccessor(),
    new MarinerChartYAxisAngleAccessor(),
  };
  
  public ChartPropertiesTable() {
    super("ChartProperties", accessors);
  }
}
