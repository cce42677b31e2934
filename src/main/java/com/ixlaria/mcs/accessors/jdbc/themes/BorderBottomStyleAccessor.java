/*
 * Stores the border-bottom-style property in three columns: syntax, priority and keyword
 * enumeration value. initialiseTable assigns the column indices, so it must run before
 * writeStyleValue binds them on a PreparedStatement or readStyleValue reads them from a ResultSet.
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

public class BorderBottomStyleAccessor
  implements PropertyAccessor {

  /**
   * Zero until initialiseTable stores the indices returned by addColumn.
   */
  int valueTypeIndex;
  int priorityIndex;
  int keywordEnumerationValueIndex;

  public void initialiseTable( JDBCStylePropertyTable table ) {
    valueTypeIndex = table.addColumn( "BDR_B_STYLE_SYNTAX" );
    priorityIndex = table.addColumn("BDR_B_STYLE_PRIORITY");
    keywordEnumerationValueIndex = table.addColumn("BDR_B_STYLE_KEYWD");
  }

  public StyleValue getStyleValue( StyleProperties properties ) {
    return properties.getBorderBottomStyle();
  }

  public void writeStyleValue( StyleProperties properties,
                               PreparedStatement pstmt )
    throws SQLException, RepositoryException {
    StyleValue value = properties.getBorderBottomStyle();

    // A null property writes VALUE_NOT_SET with zero priority and keyword; inherit writes zero for
    // the keyword.
    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;
    int keywordEnumerationValue = 0;

    if( value != null ) {
      valueType = value.getValueType();
      priority = value.getPriority();
      // Only inherit and keyword are accepted; anything else throws before a parameter is bound.
      switch( valueType ) {
        case StyleValue.VALUE_INHERIT: // inherit
          break;
        case StyleValue.VALUE_KEYWORD: // keyword
          StyleKeyword styleKeyword = (StyleKeyword)value;
          keywordEnumerationValue = styleKeyword.getEnumerationValue();
          break;
        default:
          throw new RepositoryException( "BorderBottomStyleAccessor: Unknown StyleValue " + valueType );
      }
    }
    pstmt.setInt( valueTypeIndex, valueType );
    pstmt.setInt( priorityIndex, priority );
    pstmt.setInt( keywordEnumerationValueIndex, keywordEnumerationValue );
  }

  public void readStyleValue( StyleProperties properties,
                              ResultSet rs )
    throws SQLException, RepositoryException {
    StyleValue value = null;
    int valueType = rs.getInt( valueTypeIndex );
    int priority = rs.getInt( priorityIndex );
    int keywordEnumerationValue = rs.getInt( keywordEnumerationValueIndex );

    // An unset row leaves value null, and setBorderBottomStyle(null) is still called, so any
    // previous value is cleared.
    switch( valueType ) {
      case StyleValue.VALUE_NOT_SET:
        break;
      case StyleValue.VALUE_INHERIT: // inherit
        value = new StyleInherit();
        break;
      case StyleValue.VALUE_KEYWORD: // keyword
        StyleKeyword styleKeyword = new StyleKeyword();
        styleKeyword.setEnumerationValue( keywordEnumerationValue );
        value = styleKeyword;
        break;
      default:
        throw new RepositoryException( "BorderBottomStyleAccessor: Unknown StyleValue " + valueType );
    }
    // Priority is set only on a value that was built, after its keyword is assigned.
    if( null != value ) {
      value.setPriority( priority );
    }

    properties.setBorderBottomStyle( value );
  }
}
