/*
 * Declares the BoxProperties table, handing its eight margin and padding side accessors to the
 * JDBCStylePropertyTable constructor; the static array is shared by every instance.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * Style property table holding the box (margin and padding) properties.
 */
public class BoxPropertiesTable extends JDBCStylePropertyTable {

  static PropertyAccessor[] accessors = {
    new MarginBottomAccessor(),
    new MarginLeftAccessor(),
    new MarginRightAccessor(),
    new MarginTopAccessor(),
    new PaddingBottomAccessor(),
    new PaddingLeftAccessor(),
    new PaddingRightAccessor(),
    new PaddingTopAccessor(),
  };

  public BoxPropertiesTable() {
    super("BoxProperties", accessors);
  }
}
