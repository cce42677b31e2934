package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This Accessor reads and writes BorderTopStyle elements
 * to/from the relevant StyleProperties object.
 */
public class BorderTopStyleAccessor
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
   * Adds all the columns required to hold the BorderTopStyle
   * element and updates the indexes.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    // addColumn returns the index used for binding and reading, so this must run before write or
    // read.
    valueTypeIndex = table.addColumn("BDR_T_STYLE_SYNTAX");
    priorityIndex = table.addColumn("BDR_T_STYLE_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn(
        "BDR_T_STYLE_KEYWD");
  }

  // Javadoc inherited.
  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getBorderTopStyle();
  }

  /**
   * Write the BorderTopStyle element from the given StyleProperties object
   * to the database.
   *
   * @param properties  The StyleProperties object to read the element from.
   * @param pstmt       The PreparedStatement to use when writing to the
   *                    database.
   */
  public void writeStyleValue(StyleProperties properties,
                              PreparedStatement pstmt)
      throws SQLException, RepositoryException {
    StyleValue value = properties.getBorderTopStyle();

    // Initialise all the variables to their unset defaults.
    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;
    // For inherit or unset the keyword column is still bound, carrying 0.
    int keywordEnumerationValue = 0;

    // Check the various values for null.
    if (value != null) {
      // Read the values from the object.
      valueType = value.getValueType();
      priority = value.getPriority();
      // The keyword cast relies on the value type code matching StyleKeyword. Any other code
      // throws before a parameter is bound.
      switch (valueType) {
      case StyleValue.VALUE_INHERIT: // inherit
        break;
      case StyleValue.VALUE_KEYWORD: // keyword
        // Get the keyword values
        StyleKeyword keyword = (StyleKeyword) value;
        keywordEnumerationValue = keyword.getEnumerationValue();
        break;
      default:
        throw new RepositoryException(
            "BorderTopStyleAccessor: Unknown StyleValue " +
            valueType);
      }
    }

    // Store all the values.
    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
  }

  /**
   *  Retrieve the BorderTopStyle element from the database
   * and add it to the given StyleProperties object.
   *
   * @param properties  The StyleProperties object to write the element to.
   * @param rs          The ResultSet to use when reading from the database.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // getInt returns 0 for SQL NULL, so a NULL syntax column falls to the default branch and
    // throws rather than reading as unset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue =
        rs.getInt(keywordEnumerationValueIndex);

    // Create an object to store the element.
    StyleValue value = null;

    switch (valueType) {
    // Unset leaves value null, and setBorderTopStyle is still called below with that null.
    case StyleValue.VALUE_NOT_SET: // unset
      break;
    case StyleValue.VALUE_INHERIT: // inherit
      value = new StyleInherit();
      break;
    case StyleValue.VALUE_KEYWORD: // keyword
      StyleKeyword keyword = new StyleKeyword();
      keyword.setEnumerationValue(keywordEnumerationValue);
      value = keyword;
      break;
    default:
      throw new RepositoryException(
              "BorderTopStyleAccessor: Unknown StyleValue " +
              valueType);
    }

    // Store the priority in the object.
    if(null != value) {
      // The stored priority is applied only to a constructed value; for an unset row it is
      // ignored.
      value.setPriority(priority);
    }

    // Finally store the element in the StyleProperties object.
    properties.setBorderTopStyle(value);
  }
}
