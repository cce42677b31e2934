/*
 * Maps the bottom property of a StyleProperties object to six columns of a style property table
 * and back. initialiseTable registers the columns and keeps the indices the table returns.
 * writeStyleValue uses those indices as PreparedStatement parameter indices, and readStyleValue
 * uses them as ResultSet column indices, so initialiseTable has to run before either. A value is
 * flattened into a type code, a priority and one slot per kind of payload, and the slots its kind
 * does not use stay at zero. Reading rebuilds the object that the stored type code selects.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and writes the bottom style property as columns of a
 * style property table.
 */

public class BottomAccessor  implements PropertyAccessor {

  // Values for indices in initialisation methods
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;
  int lengthUnitIndex;
  int lengthNumberIndex;
  int percentagePercentageIndex;

  /**
   * The order of the addColumn calls decides which index each field receives; the write and read
   * methods depend only on these fields, never on the column names.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("BOTTOM_SYNTAX");
    priorityIndex = table.addColumn("BOTTOM_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("BOTTOM_KEYWD");
    lengthUnitIndex = table.addColumn("BOTTOM_LEN_UNT");
    lengthNumberIndex = table.addColumn("BOTTOM_LEN_NUM");
    percentagePercentageIndex = table.addColumn("BOTTOM_PRCNT");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getBottom();
  }

  public void writeStyleValue(StyleProperties properties, PreparedStatement pstmt)
    throws SQLException, RepositoryException {

    StyleValue value = properties.getBottom();

    int valueType = StyleValue.VALUE_NOT_SET;
    // With no bottom value, the type VALUE_NOT_SET and priority 0 are written, and readStyleValue
    // turns that back into a null bottom.
    int priority = 0;

    // Defaults for all element types
    int keywordEnumerationValue = 0;
    // Every column is bound on every write, so payload slots the value's kind does not use keep
    // these zeros. For example, a length of 12.5 writes its unit and 12.5, while the keyword stays
    // 0 and the percentage stays 0.0.
    int lengthUnit = 0;
    double lengthNumber = 0.0d;
    double percentagePercentage = 0.0d;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch (valueType) {
      case StyleValue.VALUE_INHERIT:
        // Nothing to do here
        break;
      case StyleValue.VALUE_KEYWORD:
        // The cast relies on getValueType agreeing with the concrete class of the value.
        StyleKeyword styleKeyword = (StyleKeyword) value;
        keywordEnumerationValue = styleKeyword.getEnumerationValue();
        break;
      case StyleValue.VALUE_LENGTH:
        StyleLength styleLength = (StyleLength) value;
        lengthUnit = styleLength.getUnit();
        lengthNumber = styleLength.getNumber();
        break;
      case StyleValue.VALUE_PERCENTAGE:
        StylePercentage stylePercentage = (StylePercentage) value;
        percentagePercentage = stylePercentage.getPercentage();
        break;
      default:
        // Kinds the bottom columns cannot hold, such as a color, stop the write here before any
        // parameter is bound.
        throw new RepositoryException("BottomAccessor: Unknown StyleValue "+valueType);
      }
    }

    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex,priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    pstmt.setInt(lengthUnitIndex,lengthUnit);
    pstmt.setDouble(lengthNumberIndex, lengthNumber);
    pstmt.setDouble(percentagePercentageIndex, percentagePercentage);
  }

  public void readStyleValue(StyleProperties properties, ResultSet rs)
    throws SQLException, RepositoryException {

    // All columns are read whatever the stored type; only those matching the type code are used
    // below.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
    int lengthUnit = rs.getInt(lengthUnitIndex);
    double lengthNumber = rs.getDouble(lengthNumberIndex);
    double percentagePercentage = rs.getDouble(percentagePercentageIndex);

    StyleValue value = null;

    switch (valueType) {
    // A null value still reaches setBottom, so any bottom value set earlier is cleared.
    case StyleValue.VALUE_NOT_SET:
      // Null StyleValue
      break;
    case StyleValue.VALUE_INHERIT:
      // Nothing else required
      value = new StyleInherit();
      break;
    case StyleValue.VALUE_KEYWORD:
      StyleKeyword styleKeyword = new StyleKeyword();
      styleKeyword.setEnumerationValue(keywordEnumerationValue);
      value = styleKeyword;
      break;
    case StyleValue.VALUE_LENGTH:
      StyleLength styleLength = new StyleLength();
      styleLength.setUnit(lengthUnit);

      styleLength.setNumber(lengthNumber);

      value = styleLength;
      break;
    case StyleValue.VALUE_PERCENTAGE:
      StylePercentage stylePercentage = new StylePercentage();
      stylePercentage.setPercentage(percentagePercentage);

      value = stylePercentage;
      break;
    default:
      throw new RepositoryException("BottomAccessor: Unknown StyleValue "+valueType);
    }

    // Priority is restored only when a value was built; for VALUE_NOT_SET the stored priority is
    // dropped.
    if(null != value) {
      value.setPriority(priority);
    }

    properties.setBottom(value);
  }
}
