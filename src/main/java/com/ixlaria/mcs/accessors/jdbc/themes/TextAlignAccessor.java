package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accessor for the <text-align> property.
 */
public class TextAlignAccessor implements PropertyAccessor {

  /**
   * Column indexes handed out by the table. They stay 0 until initialiseTable runs, and 0 is not a
   * valid JDBC index, so the table must be initialised before any read or write.
   */
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;
  int stringStringIndex;

  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("TEXT_ALIGN_SYNTAX");
    priorityIndex = table.addColumn("TEXT_ALIGN_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("TEXT_ALIGN_KEYWD");
    stringStringIndex = table.addColumn("TEXT_ALIGN_STR");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getTextAlign();
  }

  /**
   * Binds all four text-align columns. A null value is written as syntax -1 with priority 0.
   * Columns not used by the value's type get 0 or null, so every parameter is always bound.
   */
  public void writeStyleValue(StyleProperties properties,
      PreparedStatement pstmt) throws SQLException, RepositoryException {

    // Get the style value.
    StyleValue value = properties.getTextAlign();

    // Set values, depending on style value.
    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;
    int keywordEnumerationValue = 0;
    String stringString = null;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch (valueType) {
        case StyleValue.VALUE_INHERIT: // inherit
          break;

        // The syntax code decides the cast. A value reporting 6 that is not a StyleKeyword fails
        // here with ClassCastException.
        case StyleValue.VALUE_KEYWORD: // keyword
          // Cast as StyleKeyword.
          StyleKeyword styleKeyword = (StyleKeyword) value;
          keywordEnumerationValue = styleKeyword.getEnumerationValue();
          break;

        case StyleValue.VALUE_STRING: // string
          // Cast as StyleString.
          StyleString styleString = (StyleString) value;
          stringString = styleString.getString();
          break;

        // This is thrown before any parameter is bound by this call.
        default:
          throw new RepositoryException("TextAlignAccessor: Unknown StyleValue "
              + valueType);
      }
    }

    // Set the values in the JDBC prepared statement using the JDBC indexes.
    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    pstmt.setString(stringStringIndex, stringString);
  }

  /**
   * Rebuilds text-align from one row. Only the columns belonging to the stored syntax are used;
   * the rest are read and ignored.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // Read values from JDBC resultset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
    String stringString = rs.getString(stringStringIndex);

    // Parse the value types.
    StyleValue value = null;

    // getInt returns 0 for SQL NULL, so a row with no syntax reaches the default branch and
    // throws.
    switch (valueType) {
      case StyleValue.VALUE_NOT_SET: // no value stored
        break;

      case StyleValue.VALUE_INHERIT: // inherit
        // Instantiate a new StyleInherit.
        value = new StyleInherit();
        break;

      case StyleValue.VALUE_KEYWORD: // keyword
        // Instantiate a new StyleKeyword.
        StyleKeyword styleKeyword = new StyleKeyword();
        styleKeyword.setEnumerationValue(keywordEnumerationValue);
        value = styleKeyword;
        break;

      case StyleValue.VALUE_STRING: // string
        // Instantiate a new StyleString.
        StyleString styleString = new StyleString();
        // getString returns null for SQL NULL, giving a StyleString that holds null.
        styleString.setString(stringString);
        value = styleString;
        break;

      default:
        throw new RepositoryException("TextAlignAccessor: Unknown StyleValue "
            + valueType);
    }

    // If priority was read from database, apply this to the style value.
    if (null != value) {
      // The stored priority is dropped for syntax -1, since there is no value to carry it.
      value.setPriority(priority);
    }

    // Set the text-align.
    properties.setTextAlign(value);
  }
}
