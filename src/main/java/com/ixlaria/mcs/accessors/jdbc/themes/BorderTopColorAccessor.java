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
 * This Accessor reads and writes BorderTopColor elements
 * to/from the relevant StyleProperties object.
 */
public class BorderTopColorAccessor
    implements PropertyAccessor {
  /**
   * Index of the database column where the VALUE_TYPE is stored.
   */
  int valueTypeIndex;

  /**
   * Index of the database column where the PRIORITY is stored.
   */
  int priorityIndex;

  /**
   * Index of the database column where the COLOR TYPE is stored.
   */
  int colorTypeIndex;

  /**
   * Index of the database column where the COLOR NAME is stored.
   */
  int colorNameIndex;

  /**
   * Index of the database column where the COLOR RGB is stored.
   */
  int colorRGBIndex;

  /**
   * Index of the database column where the COLOR RED is stored.
   */
  int colorRedIndex;

  /**
   * Index of the database column where the COLOR BLUE is stored.
   */
  int colorBlueIndex;

  /**
   * Index of the database column where the COLOR GREEN is stored.
   */
  int colorGreenIndex;

  /**
   * Adds all the columns required to hold the BorderTopColor
   * element and updates the indexes.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    // addColumn returns the index used for binding and reading, so these fields must be set here
    // before write or read. Blue is added before green, and the fields follow that order.
    valueTypeIndex = table.addColumn("BDR_T_COLOR_SYNTAX");
    priorityIndex = table.addColumn("BDR_T_COLOR_PRIORITY");
    colorTypeIndex = table.addColumn("BDR_T_COLOR_CLR_TYPE");
    colorNameIndex = table.addColumn("BDR_T_COLOR_CLR_NAME");
    colorRGBIndex = table.addColumn("BDR_T_COLOR_CLR_RGB");
    colorRedIndex = table.addColumn("BDR_T_COLOR_CLR_RED");
    colorBlueIndex = table.addColumn("BDR_T_COLOR_CLR_BLU");
    colorGreenIndex = table.addColumn("BDR_T_COLOR_CLR_GRN");
  }

  // Javadoc inherited.
  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getBorderTopColor();
  }

  /**
   * Write the BorderTopColor element from the given StyleProperties object
   * to the database.
   *
   * @param properties  The StyleProperties object to read the element from.
   * @param pstmt       The PreparedStatement to use when writing to the
   *                    database.
   */
  public void writeStyleValue(StyleProperties properties,
                              PreparedStatement pstmt)
      throws SQLException, RepositoryException {
    StyleValue value = properties.getBorderTopColor();

    // Initialise all the variables to their unset defaults.
    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;
    // Every color column is bound on every call; for inherit or unset they carry these zero
    // defaults.
    int colorType = 0;
    int colorName = 0;
    int colorRGB = 0;
    double colorRed = 0.0;
    double colorBlue = 0.0;
    double colorGreen = 0.0;

    // Check the various values for null.
    if (value != null) {
      // Read the values from the object.
      valueType = value.getValueType();
      priority = value.getPriority();
      // The cast in the color case relies on the value type code matching StyleColor. Any other
      // code throws before a parameter is bound.
      switch (valueType) {
      case StyleValue.VALUE_INHERIT: // inherit
        break;
      case StyleValue.VALUE_COLOR: // color
        // Get the COLOR member values
        StyleColor color = (StyleColor) value;
        // All six color members are copied regardless of colorType, and read sets all six back.
        colorType = color.getType();
        colorName = color.getName();
        colorRGB = color.getRGB();
        colorRed = color.getRed();
        colorBlue = color.getBlue();
        colorGreen = color.getGreen();
        break;
      default:
        throw new RepositoryException(
            "BorderTopColorAccessor: Unknown StyleValue " +
            valueType);
      }
    }

    // Store all the values.
    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(colorTypeIndex, colorType);
    pstmt.setInt(colorNameIndex, colorName);
    pstmt.setInt(colorRGBIndex, colorRGB);
    pstmt.setDouble(colorRedIndex, colorRed);
    pstmt.setDouble(colorBlueIndex, colorBlue);
    pstmt.setDouble(colorGreenIndex, colorGreen);
  }

  /**
   *  Retrieve the BorderTopColor element from the database
   * and add it to the given StyleProperties object.
   *
   * @param properties  The StyleProperties object to write the element to.
   * @param rs          The ResultSet to use when reading from the database.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // getInt and getDouble return 0 for SQL NULL, so a NULL syntax column reaches the default
    // branch and throws rather than reading as unset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int colorType = rs.getInt(colorTypeIndex);
    int colorName = rs.getInt(colorNameIndex);
    int colorRGB = rs.getInt(colorRGBIndex);
    double colorRed = rs.getDouble(colorRedIndex);
    double colorBlue = rs.getDouble(colorBlueIndex);
    double colorGreen = rs.getDouble(colorGreenIndex);

    // Create an object to store the element.
    StyleValue value = null;

    switch (valueType) {
    // Unset leaves value null, and setBorderTopColor is still called below with that null.
    case StyleValue.VALUE_NOT_SET: // unset
      break;
    case StyleValue.VALUE_INHERIT: // inherit
      value = new StyleInherit();
      break;
    case StyleValue.VALUE_COLOR: // color
      StyleColor color = new StyleColor();
      color.setType(colorType);
      color.setName(colorName);
      color.setRGB(colorRGB);
      color.setRed(colorRed);
      color.setBlue(colorBlue);
      color.setGreen(colorGreen);
     
      value = color;
      break;
    default:
      throw new RepositoryException(
              "BorderTopColorAccessor: Unknown StyleValue " +
              valueType);
    }

    // Store the priority in the object.
    if(null != value) {
      // Only a constructed value gets the stored priority; for an unset row it is ignored.
      value.setPriority(priority);
    }

    // Finally store the element in the StyleProperties object.
    properties.setBorderTopColor(value);
  }
}
