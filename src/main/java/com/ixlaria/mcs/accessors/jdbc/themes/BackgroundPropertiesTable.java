/*
 * Groups the background property accessors under the table name BackgroundProperties and hands
 * them to JDBCStylePropertyTable.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class BackgroundPropertiesTable
  extends JDBCStylePropertyTable {

  /**
   * One static array, so every instance of this table is given the same accessor objects and their
   * column-index fields.
   */
  static PropertyAccessor[] accessors = { new BackgroundAttachmentAccessor(),
                                          new BackgroundColorAccessor(),
                                          new BackgroundImageAccessor(),
                                          new BackgroundRepeatAccessor(),
                                          new MarinerBackgroundDynamicVisualAccessor(),
                                          new BackgroundPositionAccessor()};

  public BackgroundPropertiesTable() {
    super( "BackgroundProperties", accessors );
  }
}
