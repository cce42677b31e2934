/*
 * Declares the DynamicVisualProperties table with five flash accessors passed to the
 * JDBCStylePropertyTable constructor; the static array is shared by all instances.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * Style property table holding the dynamic visual (flash) properties.
 */
public class DynamicVisualPropertiesTable extends JDBCStylePropertyTable {


  static PropertyAccessor[] accessors = {
    new MarinerMMFlashAlignAccessor(),
    new MarinerMMFlashQualityAccessor(),
    new MarinerMMFlashScaleAccessor(),
    new MarinerMMFlashWindowsModeAccessor(),
    new MarinerMMFlashScaledAlignAccessor(),
  };

  public DynamicVisualPropertiesTable() {
    super("DynamicVisualProperties", accessors);
  }
}
