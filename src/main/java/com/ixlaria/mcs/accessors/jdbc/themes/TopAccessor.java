/*
 * Maps the top style value to and from six table columns: value type, priority, keyword, length
 * unit, length number and percentage. initialiseTable registers the columns and keeps their
 * indexes in fields. writeStyleValue uses those indexes to bind statement parameters and
 * readStyleValue uses them to read results, so initialiseTable has to run before either. Writing
 * flattens the value into every column by its type, and reading builds a new value object from the
 * stored type.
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
 * Accessor for the <top> property.
 */
public class TopAccessor implements PropertyAccessor {

  /**
   * Column positions returned by table.addColumn; as int fields they are 0 until initialiseTable
   * sets them.
   */
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;
  int lengthUnitIndex;
  int lengthNumberIndex;
  int percentagePercentageIndex;

  /**
   * Registers the columns in this order, and each returned index is kept for the binding and
   * reading below.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("TOP_SYNTAX");
    priorityIndex = table.addColumn("TOP_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("TOP_KEYWD");
    lengthUnitIndex = table.addColumn("TOP_LEN_UNT");
    lengthNumberIndex = table.addColumn("TOP_LEN_NUM");
    percentagePercentageIndex = table.addColumn("TOP_PRCNT");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getTop();
  }

  /**
   * Binds all six parameters on every call and writes 0 to the columns the value's type does not
   * use; for example a percentage of 50 gives its type, its priority, 50 in the percentage column
   * and zeros in the keyword and length columns.
   */
  public void writeStyleValue(StyleProperties properties,
      PreparedStatement pstmt) throws SQLException, RepositoryException {

    // Get the style value.
    StyleValue value = properties.getTop();

    // Set values, depending on style value.
    int valueType = StyleValue.VALUE_NOT_SET;
    // A null top value falls through to these defaults, so it is stored as VALUE_NOT_SET with
    // priority 0.
    int priority = 0;
    int keywordEnumerationValue = 0;
    int lengthUnit = 0;
    double lengthNumber = 0;
    double percentagePercentage = 0;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();

      // Inherit carries nothing beyond its type and priority, so it keeps the other defaults.
      switch (valueType) {
        case StyleValue.VALUE_INHERIT: // inherit
          break;

        case StyleValue.VALUE_KEYWORD: { // keyword
          // Cast as StyleKeyword.
          StyleKeyword styleKeyword = (StyleKeyword) value;
          keywordEnumerationValue = styleKeyword.getEnumerationValue();
          break;
        }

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

        // Any other type, such as a string value, throws before a single parameter is bound.
        default:
          throw new RepositoryException("TopAccessor: Unknown StyleValue "
              + valueType);
      }
    }

    // Set the values in the JDBC prepared statement using the JDBC indexes.
    pstmt.setInt(valueTypeIndex, valueType);
    // Each setter targets its own stored index, so the order of these calls does not change which
    // column gets which value.
    pstmt.setInt(priorityIndex, priority);
    pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    pstmt.setInt(lengthUnitIndex, lengthUnit);
    pstmt.setDouble(lengthNumberIndex, lengthNumber);
    pstmt.setDouble(percentagePercentageIndex, percentagePercentage);
  }

  /**
   * Reads every column whatever the type, then builds a new value from the type column alone;
   * columns that type does not use are ignored.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
      throws SQLException, RepositoryException {

    // Read values from JDBC resultset.
    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);
    int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
    int lengthUnit = rs.getInt(lengthUnitIndex);
    double lengthNumber = rs.getDouble(lengthNumberIndex);
    double percentagePercentage = rs.getDouble(percentagePercentageIndex);

    // Parse the value types.
    StyleValue value = null;

    switch (valueType) {
      // A row with no stored value leaves value null, so setTop below clears the top property.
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

      // An unrecognised stored type throws before setTop, which leaves properties unchanged.
      default:
        throw new RepositoryException("TopAccessor: Unknown StyleValue "
            + valueType);
    }

    // If priority was read from database, apply this to the style value.
    if (null != value) {
      // Priority is applied only to a built value, so the priority of a not-set row is dropped.
      value.setPriority(priority);
    }

    // Set the top.
    properties.setTop(value);
  }
}
