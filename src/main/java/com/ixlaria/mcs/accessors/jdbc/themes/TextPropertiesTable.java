/*
 * Defines the TextProperties style table by handing the superclass one shared static array of
 * eleven property accessors, each mapping one text-related style property to its columns.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

public class TextPropertiesTable extends JDBCStylePropertyTable {

  static PropertyAccessor[] accessors = {
      new LetterSpacingAccessor(),
      new LineHeightAccessor(),
      new TextAlignAccessor(),
      new TextDecorationAccessor(),
      new TextIndentAccessor(),
      new TextTransformAccessor(),
      new VerticalAlignAccessor(),
      new WhiteSpaceAccessor(),
      new WordSpacingAccessor(),
      new MarinerLineGapAccessor(),
      new MarinerParagraphGapAccessor()
  };

  public TextPropertiesTable() {
    super("TextProperties", accessors);
  }
}
