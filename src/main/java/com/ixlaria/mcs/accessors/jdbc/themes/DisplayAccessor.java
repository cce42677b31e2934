/*
 * Maps the display property of a StyleProperties object to three columns: a type code, a priority
 * and a keyword enumeration value. initialiseTable records the column indices, and both
 * writeStyleValue and readStyleValue depend on them, so it has to be called first. Inherit and
 * keyword are the only kinds handled; a null display is stored as VALUE_NOT_SET and restored as
 * null.
 */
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
 * Reads and writes the display style property as columns of a
 * style property table.
 */

public class DisplayAccessor  implements PropertyAccessor {

  // Values for indices in initialisation methods
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;

  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("DISPLAY_SYNTAX");
    priorityIndex = table.addColumn("DISPLAY_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("DISPLAY_KEYWD");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getDisplay();
  }

  public void writeStyleValue(StyleProperties properties, PreparedStatement pstmt)
    throws SQLException, RepositoryException {

    StyleValue value = properties.getDisplay();

    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;

    // Defaults for all element types
    int keywordEnumerationValue = 0;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch (valueType) {
      case StyleValue.VALUE_INHERIT:
        // Nothing to do here
        break;
      case StyleValue.VALUE_KEYWORD:
        StyleKeyword styleKeyword = (StyleKeyword) value;
        keywordEnumerationValue = styleKeyword.getEnumerationValue();
        break;
      default:
        // Reached for any kind but inherit or keyword; nothing has been bound yet when this
        // throws.
        throw new RepositoryException("DisplayAccessor: Unknown StyleValue "+valueType);
      }
    }

    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex,priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
  }

  public void readStyleValue(StyleProperties properties, ResultSet rs)
    throws SQLException, RepositoryException {

    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

    StyleValue value = null;

    switch (valueType) {
    // Leaves value null; setDisplay below still runs and clears any display set before.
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
    default:
      throw new RepositoryException("DisplayAccessor: Unknown StyleValue "+valueType);
    }

    // The priority read above is kept only when a value object exists.
    if(null != value) {
      value.setPriority(priority);
    }

    properties.setDisplay(value);
  }
}
