/*
 * Stores the vertical-align style value in six table columns and restores it from them: value
 * type, priority, keyword, percentage, length unit and length number. initialiseTable must run
 * first, because it records the column indexes that writeStyleValue uses to bind statement
 * parameters and readStyleValue uses to read the result set. Inherit, keyword, length and
 * percentage values are supported. A missing value is stored as not set and read back as null.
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
 * Accessor for the <vertical-align> property.
 */
public class VerticalAlignAccessor implements PropertyAccessor {

  /**
   * Indexes returned by table.addColumn; being int fields they stay 0 until initialiseTable
   * assigns them.
   */
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;
  int percentagePercentageIndex;
  int lengthUnitIndex;
  int lengthNumberIndex;


  /**
   * Adds the percentage column ahead of the two length columns; reads and writes go through the
   * saved indexes, so no other method has to repeat this order.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("V_ALIGN_SYNTAX");
    priorityIndex = table.addColumn("V_ALIGN_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("V_ALIGN_KEYWD");
    percentagePercentageIndex = table.addColumn("V_ALIGN_PRCNT");
    lengthUnitIndex = table.addColumn("V_ALIGN_LEN_UNT");
    lengthNumberIndex = table.addColumn("V_ALIGN_LEN_NUM");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getVerticalAlign();
  }

  /**
   * Every parameter is bound on each call, and unused columns get 0; for example a keyword value
   * writes its enumeration value to the keyword column and 0 to the percentage, unit and number
   * columns.
   */
  public void writeStyleValue(StyleProperties properties,
      PreparedStatement pstmt) throws SQLException, RepositoryException {

    // Get the style value.
    StyleValue value = properties.getVerticalAlign();

    // Set values, depending on style value.
    int valueType = StyleValue.VALUE_NOT_SET;
    // These defaults stand when the value is null, which puts VALUE_NOT_SET and priority 0 in the
    // row.
    int priority = 0;
    int keywordEnumerationValue = 0;
    double percentagePercentage = 0;
    int lengthUnit = 0;
    double lengthNumber = 0;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch (valueType) {
        // Only the type and priority are kept for inherit.
        case StyleValue.VALUE_INHERIT: // inherit
          break;

        case StyleValue.VALUE_KEYWORD: { // keyword
          // Cast as StyleKeyword.
          StyleKeyword styleKeyword = (StyleKeyword) value;
          keywordEnumerationValue = styleKeyword.getEnumerationValue();
          break;
        }

        // A length fills both the unit and number columns, and the percentage stays 0.
        case StyleValue.VALUE_LENGTH: { // length
          // Cast as StyleLength.
          StyleLength styleLength = (StyleLength) value;
          lengthUnit = styleLength.getUnit();
          lengthNumber = styleLength.getNumber();
          break;
        }

        case StyleValue.VALUE_PERCENTAGE: { // percentage
          // Cast as StylePercentage, then extract double percentage.
          StylePercentage stylePercentage = (StylePercentage) value;
          percentagePercentage = stylePercentage.getPercentage();
          break;
        }

        // Unsupported types, for example a string or bit set value, throw before any parameter is
        // bound.
        default:
          throw new RepositoryException(
              "VerticalAlignAccessor: Unknown StyleValue "
              + valueType);
      }
    }

    // Set the values in the JDBC prepared statement using the JDBC indexes.
    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    pstmt.setDouble(percentagePercentageIndex, percentagePercentage);
    pstmt.setInt(lengthUnitIndex, lengthUnit);
    pstmt.setDouble(lengthNumberIndex, lengthNumber);
  }

  /**
   * Reads all six columns first, then lets the stored type choose which of them build the new
   * value.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // Read values from JDBC resultset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
    double percentagePercentage = rs.getDouble(percentagePercentageIndex);
    int lengthUnit = rs.getInt(lengthUnitIndex);
    double lengthNumber = rs.getDouble(lengthNumberIndex);

    // Parse the value types.
    StyleValue value = null;

    switch (valueType) {
      // No stored value yields null, which setVerticalAlign then receives, clearing the property.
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

      // The length is rebuilt from the unit and number columns, and the percentage just read is
      // ignored.
      case StyleValue.VALUE_LENGTH: { // length
        // Instantiate a new StyleLength.
        StyleLength styleLength = new StyleLength();
        styleLength.setUnit(lengthUnit);
        styleLength.setNumber(lengthNumber);
        value = styleLength;
        break;
      }

      case StyleValue.VALUE_PERCENTAGE: { // percentage
        // Instantiate a new StylePercentage.
        StylePercentage stylePercentage = new StylePercentage();
        stylePercentage.setPercentage(percentagePercentage);
        value = stylePercentage;
        break;
      }

      // A stored type outside the five handled here throws, and properties is left as it was.
      default:
        throw new RepositoryException(
            "VerticalAlignAccessor: Unknown StyleValue "
            + valueType);
    }

    // If priority was read from database, apply this to the style value.
    if (null != value) {
      // Priority is set only when a value was built, since a not-set row produces null.
      value.setPriority(priority);
    }

    // Set the vertical-align.
    properties.setVerticalAlign(value);
  }

}
