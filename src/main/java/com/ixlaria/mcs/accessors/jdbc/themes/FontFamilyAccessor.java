package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Reads and writes the font family style property as columns of a
 * style property table. Only the value type and priority are stored.
 */

public class FontFamilyAccessor implements PropertyAccessor {

  // Values for indices in initialisation methods
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;

  /**
   * Only two columns are added, so read and write may use no other index. This must run before
   * either of them.
   */
  public void initialiseTable(JDBCStylePropertyTable table) {
    valueTypeIndex = table.addColumn("FNT_FMLY_SYNTAX");
    priorityIndex = table.addColumn("FNT_FMLY_PRIORITY");
  }

  public StyleValue getStyleValue(StyleProperties properties) {
    return properties.getFontFamily();
  }

  /**
   * Any value type is written without a check, and only its type code and priority are kept.
   */
  public void writeStyleValue(StyleProperties properties, PreparedStatement pstmt)
    throws SQLException, RepositoryException {

    StyleValue value = properties.getFontFamily();

    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;

    if (value != null) {
      valueType = value.getValueType();
      priority = value.getPriority();
    }

    pstmt.setInt(valueTypeIndex, valueType);
    pstmt.setInt(priorityIndex,priority);
  }

  /**
   * Only types -1, 8 and 4 are accepted, and any other type throws. For -1 no value is built, so
   * setFontFamily is never called and the property keeps whatever it held before instead of
   * becoming null. For 8 an empty list with the priority is set, which FontFamilyListAccessor
   * fills from the rows of its table.
   */
  public void readStyleValue(StyleProperties properties, ResultSet rs)
    throws SQLException, RepositoryException {

    int valueType = rs.getInt(valueTypeIndex);
    int priority = rs.getInt(priorityIndex);

    StyleValue value = null;

    switch (valueType) {
    case StyleValue.VALUE_NOT_SET:
      // null StyleValue
      break;
    case StyleValue.VALUE_LIST:
      value = new StyleList(new Vector());
      break;
    case StyleValue.VALUE_INHERIT:
      // Nothing else required
      value = new StyleInherit();
      break;
    default:
      throw new RepositoryException("FontFamilyAccessor: Unknown StyleValue "+valueType);
    }

    if(null != value) {
      value.setPriority(priority);
      properties.setFontFamily(value);
    }
  }
}
