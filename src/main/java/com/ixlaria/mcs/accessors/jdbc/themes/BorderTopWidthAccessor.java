package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This Accessor reads and writes BorderTopWidth elements
 * to/from the relevant StyleProperties object.
 */
public class BorderTopWidthAccessor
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
   * Index of the database column where the KEYWORD ENUMERATION VALUE
   * is stored.
   */
  int keywordEnumerationValueIndex;

  /**
   * Index of the database column where the LENGTH UNIT
   * is stored.
   */
  int lengthUnitIndex;

  /**
   * Index of the database column where the LENGTH NUMBER is stored.
   */
  int lengthNumberIndex;

  /**
   * Adds all the columns required to hold the BorderTopWidth
   * element and updates the indexes.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    // Each addColumn call returns the index used later for both binding and reading, so these
    // fields must be set here before write or read runs. The order of the calls fixes the column
    // positions.
    valueTypeIndex = table.addColumn("BDR_T_WIDTH_SYNTAX");
    priorityIndex = table.addColumn("BDR_T_WIDTH_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn(
        "BDR_T_WIDTH_KEYWD");
    lengthUnitIndex = table.addColumn("BDR_T_WIDTH_LEN_UNT");
    lengthNumberIndex = table.addColumn("BDR_T_WIDTH_LEN_NUM");
  }

  // Javadoc inherited.
  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getBorderTopWidth();
  }

  /**
   * Write the BorderTopWidth element from the given StyleProperties 
   * object to the database.
   *
   * @param properties  The StyleProperties object to read the element from.
   * @param pstmt       The PreparedStatement to use when writing to the
   *                    database.
   */
  public void writeStyleValue(StyleProperties properties,
                              PreparedStatement pstmt)
      throws SQLException, RepositoryException {
    StyleValue value = properties.getBorderTopWidth();

    // Declare variables to store values as we read them from the object.
    // Make sure to initialise them to their unset defaults.
    int valueType = StyleValue.VALUE_NOT_SET;
    // Columns not used by the stored value type keep these defaults, so every parameter of the
    // statement is bound on every call.
    int priority = 0;
    int keywordEnumerationValue = 0;
    int lengthUnit = 0;
    double lengthNumber = 0.0;

    // Read the component parts from the object, taking care to check for
    // null objects.
    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      // The cast in each case relies on the value type code matching the StyleValue subclass. Any
      // other code throws before a single parameter is bound.
      switch (valueType) {
      case StyleValue.VALUE_INHERIT: // inherit
        break;
      case StyleValue.VALUE_LENGTH: // length
        StyleLength length = (StyleLength)value;
        lengthUnit = length.getUnit();
        lengthNumber = length.getNumber();
        break;

      case StyleValue.VALUE_KEYWORD: // keyword
        StyleKeyword keyword = (StyleKeyword)value;
        keywordEnumerationValue = keyword.getEnumerationValue();
        break;

      default:
        throw new RepositoryException(
            "BorderTopWidthAccessor: Unknown StyleValue " +
            valueType);
      }
    }

    // Store all the values.
    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    pstmt.setInt(lengthUnitIndex, lengthUnit);
    pstmt.setDouble(lengthNumberIndex, lengthNumber);
  }

  /**
   *  Retrieve the BorderTopWidth element from the database
   * and add it to the given StyleProperties object.
   *
   * @param properties  The StyleProperties object to write the element to.
   * @param rs          The ResultSet to use when reading from the database.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // getInt and getDouble return 0 for SQL NULL, so a row with a NULL syntax column reaches the
    // default branch and throws rather than reading as unset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue =
        rs.getInt(keywordEnumerationValueIndex);
    int lengthUnit = rs.getInt(lengthUnitIndex);
    double lengthNumber = rs.getDouble(lengthNumberIndex);

    // Create an object to store the element.
    StyleValue value = null;

    switch (valueType) {
    // Unset leaves value null, and setBorderTopWidth is still called below with that null.
    case StyleValue.VALUE_NOT_SET: // unset
      break;
    case StyleValue.VALUE_INHERIT: // inherit
      value = new StyleInherit();
      break;
    case StyleValue.VALUE_LENGTH: // length
      StyleLength length = new StyleLength();
      length.setUnit(lengthUnit);
      length.setNumber(lengthNumber);
      value = length;
      break;
    case StyleValue.VALUE_KEYWORD: // keyword
      StyleKeyword keyword = new StyleKeyword();
      keyword.setEnumerationValue(keywordEnumerationValue);
      value = keyword;
      break;
    default:
      throw new RepositoryException(
              "BorderTopWidthAccessor: Unknown StyleValue " +
              valueType);
    }

    // Store the priority in the object.
    if(null != value) {
      // Priority is applied only to a constructed value; for an unset row the stored priority is
      // ignored.
      value.setPriority(priority);
    }

    // Finally store the element in the StyleProperties object.
    properties.setBorderTopWidth(value);
  }
}
