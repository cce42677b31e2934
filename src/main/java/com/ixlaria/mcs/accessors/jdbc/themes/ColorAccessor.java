/*
 * Maps the color property of a StyleProperties object to eight table columns. These are a type
 * code, a priority and six fields copied from a StyleColor: type, name, RGB and separate red, blue
 * and green numbers. initialiseTable stores the column indices that writeStyleValue and
 * readStyleValue both use, so it must be called before either. Inherit and color are the accepted
 * kinds. A null color is written as VALUE_NOT_SET with zeros and read back as null.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and writes the color style property as columns of a
 * style property table.
 */

public class ColorAccessor implements PropertyAccessor {

  // Values for indices in initialisation methods
  int valueTypeIndex;
  int priorityIndex;
  int colorTypeIndex;
  int colorNameIndex;
  int colorRGBIndex;
  int colorRedIndex;
  int colorBlueIndex;
  int colorGreenIndex;

  /**
   * Red, blue and green are registered in that order, so the blue index is assigned before the
   * green one; the read and write code uses the fields, so this order only affects column
   * positions.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("COLOR_SYNTAX");
    priorityIndex = table.addColumn("COLOR_PRIORITY");
    colorTypeIndex = table.addColumn("COLOR_CLR_TYPE");
    colorNameIndex = table.addColumn("COLOR_CLR_NAME");
    colorRGBIndex = table.addColumn("COLOR_CLR_RGB");
    colorRedIndex = table.addColumn("COLOR_CLR_RED");
    colorBlueIndex = table.addColumn("COLOR_CLR_BLU");
    colorGreenIndex = table.addColumn("COLOR_CLR_GRN");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getColor();
  }

  public void writeStyleValue(StyleProperties properties, PreparedStatement pstmt)
    throws SQLException, RepositoryException {

    StyleValue value = properties.getColor();

    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;

    // Defaults for all element types
    int colorType = 0;
    int colorName = 0;
    int colorRGB = 0;
    double colorRed = 0.0d;
    double colorBlue = 0.0d;
    double colorGreen = 0.0d;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch (valueType) {
      case StyleValue.VALUE_INHERIT:
        // Nothing to do here
        break;
      case StyleValue.VALUE_COLOR:
        // The fields are copied one by one, with the three channels stored as doubles, so a red of
        // 255 lands in the red column as 255.0.
        StyleColor styleColor = (StyleColor) value;
        colorType = styleColor.getType();
        colorName = styleColor.getName();
        colorRGB = styleColor.getRGB();
        colorRed = styleColor.getRed();
        colorBlue = styleColor.getBlue();
        colorGreen = styleColor.getGreen();
        break;
      default:
        // Any kind other than inherit or color stops the write before a parameter is bound.
        throw new RepositoryException("ColorAccessor: Unknown StyleValue "+valueType);
      }
    }

    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex,priority);
    pstmt.setInt(colorTypeIndex, colorType);
    pstmt.setInt(colorNameIndex,colorName);
    pstmt.setInt(colorRGBIndex, colorRGB);
    pstmt.setDouble(colorRedIndex, colorRed);
    pstmt.setDouble(colorBlueIndex, colorBlue);
    pstmt.setDouble(colorGreenIndex, colorGreen);
  }

  public void readStyleValue(StyleProperties properties, ResultSet rs)
    throws SQLException, RepositoryException {

    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int colorType = rs.getInt(colorTypeIndex);
    int colorName = rs.getInt(colorNameIndex);
    int colorRGB = rs.getInt(colorRGBIndex);
    double colorRed = rs.getDouble(colorRedIndex);
    double colorBlue = rs.getDouble(colorBlueIndex);
    double colorGreen = rs.getDouble(colorGreenIndex);

    StyleValue value = null;

    switch (valueType) {
    case StyleValue.VALUE_NOT_SET:
      // Null StyleValue
      break;
    case StyleValue.VALUE_INHERIT:
      // Nothing else required
      value = new StyleInherit();
      break;
    case StyleValue.VALUE_COLOR:
      // Each stored field is set back on a new StyleColor in turn, so the type, name, RGB and
      // channel columns are restored as written, with no check between them.
      StyleColor styleColor = new StyleColor();
      styleColor.setType(colorType);

      styleColor.setName(colorName);

      styleColor.setRGB(colorRGB);

      styleColor.setRed(colorRed);

      styleColor.setBlue(colorBlue);

      styleColor.setGreen(colorGreen);

      value = styleColor;
      break;
    default:
      throw new RepositoryException("ColorAccessor: Unknown StyleValue "+valueType);
    }

    // Priority is applied only to a built value; for VALUE_NOT_SET it is dropped and setColor
    // receives null.
    if(null != value) {
      value.setPriority(priority);
    }

    properties.setColor(value);
  }
}
