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
 * Accessor for the <text-transform> property.
 */
public class TextTransformAccessor implements PropertyAccessor {

  /**
   * Filled by initialiseTable, which must run before any read or write; 0 is not a valid JDBC
   * index.
   */
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;

  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("TEXT_TNSFM_SYNTAX");
    priorityIndex = table.addColumn("TEXT_TNSFM_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("TEXT_TNSFM_KEYWD");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getTextTransform();
  }

  /**
   * Writes text-transform as syntax, priority and keyword columns. Only inherit and keyword are
   * accepted. Null is written as syntax -1, priority 0, keyword 0.
   */
  public void writeStyleValue(StyleProperties properties,
      PreparedStatement pstmt) throws SQLException, RepositoryException {

    // Get the style value.
    StyleValue value = properties.getTextTransform();

    // Set values, depending on style value.
    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;
    int keywordEnumerationValue = 0;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch (valueType) {
        case StyleValue.VALUE_INHERIT: // inherit
          break;

        // A value reporting type 6 must be a StyleKeyword, or this cast throws ClassCastException.
        case StyleValue.VALUE_KEYWORD: { // keyword
          // Cast as StyleKeyword.
          StyleKeyword styleKeyword = (StyleKeyword) value;
          keywordEnumerationValue = styleKeyword.getEnumerationValue();
          break;
        }

        // This is thrown before any parameter is bound by this call.
        default:
          throw new RepositoryException(
              "TextTransformAccessor: Unknown StyleValue "
              + valueType);
      }
    }

    // Set the values in the JDBC prepared statement using the JDBC indexes.
    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
  }

  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // Read values from JDBC resultset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

    // Parse the value types.
    StyleValue value = null;

    // getInt returns 0 for SQL NULL, so a missing syntax lands in the default branch and throws.
    switch (valueType) {
      case StyleValue.VALUE_NOT_SET: // no value stored
        break;

      case StyleValue.VALUE_INHERIT: // inherit
        // Instantiate a new StyleInherit.
        value = new StyleInherit();
        break;

      case StyleValue.VALUE_KEYWORD: { // keyword
        // Instantiate a new StyleKeyword.
        StyleKeyword styleKeyword = new StyleKeyword();
        styleKeyword.setEnumerationValue(keywordEnumerationValue);
        value = styleKeyword;
        break;
      }

      default:
        throw new RepositoryException(
            "TextTransformAccessor: Unknown StyleValue "
            + valueType);
    }

    // If priority was read from database, apply this to the style value.
    if (null != value) {
      // Priority is kept only when a value was rebuilt; for syntax -1 it is discarded.
      value.setPriority(priority);
    }

    // Set the text-transform.
    properties.setTextTransform(value);
  }
}
