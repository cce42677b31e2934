/*
 * Stores the border-bottom-color property in eight columns: syntax, priority and six colour fields
 * (type, name, RGB, and the red, blue and green components). initialiseTable sets the column
 * indices and must run before writeStyleValue binds PreparedStatement parameters or readStyleValue
 * reads the ResultSet. A colour is copied field by field in both directions whatever its colour
 * type, so a read rebuilds a StyleColor with the same six fields that were written.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BorderBottomColorAccessor
  implements PropertyAccessor {

  int valueTypeIndex;
  int priorityIndex;
  int colorTypeIndex;
  int colorNameIndex;
  int colorRGBIndex;
  int colorRedIndex;
  int colorBlueIndex;
  int colorGreenIndex;

  /**
   * Each index is kept in its own field, so the blue-before-green order here does not change which
   * component lands in which column.
   */
  public void initialiseTable( JDBCStylePropertyTable table ) {
    valueTypeIndex = table.addColumn( "BDR_B_COLOR_SYNTAX" );
    priorityIndex = table.addColumn("BDR_B_COLOR_PRIORITY");
    colorTypeIndex = table.addColumn( "BDR_B_COLOR_CLR_TYPE" );
    colorNameIndex = table.addColumn( "BDR_B_COLOR_CLR_NAME" );
    colorRGBIndex = table.addColumn( "BDR_B_COLOR_CLR_RGB" );
    colorRedIndex = table.addColumn( "BDR_B_COLOR_CLR_RED" );
    colorBlueIndex = table.addColumn( "BDR_B_COLOR_CLR_BLU" );
    colorGreenIndex = table.addColumn( "BDR_B_COLOR_CLR_GRN" );
  }

  public StyleValue getStyleValue( StyleProperties properties ) {
    return properties.getBorderBottomColor();
  }

  public void writeStyleValue( StyleProperties properties,
                               PreparedStatement pstmt )
    throws SQLException, RepositoryException {

    StyleValue value = properties.getBorderBottomColor();

    // Defaults for a null property are VALUE_NOT_SET and zero everywhere; an inherit value writes
    // the same zeros, differing only in syntax and priority.
    int valueType = StyleValue.VALUE_NOT_SET;
    int priority = 0;
    int colorType = 0;
    int colorName = 0;
    int colorRGB = 0;
    double colorRed = 0;
    double colorBlue = 0;
    double colorGreen = 0;

    if( value != null ) {
      valueType = value.getValueType();
      priority = value.getPriority();

      switch( valueType ) {
        // All six colour fields are copied regardless of the colour type, so fields that type
        // doesn't use are stored with whatever the StyleColor holds.
        case StyleValue.VALUE_COLOR: // color
          StyleColor styleColor = (StyleColor)value;
          colorType = styleColor.getType();
          colorName = styleColor.getName();
          colorRGB = styleColor.getRGB();
          colorRed = styleColor.getRed();
          colorBlue = styleColor.getBlue();
          colorGreen = styleColor.getGreen();
          break;
        case StyleValue.VALUE_INHERIT: // inherit
          break;
        default:
          throw new RepositoryException(
            "BorderBottomColorAccessor: Unknown StyleValue " + valueType );
      }
    }
    // Unless an exception was thrown above, all eight parameters are bound on every call,
    // including for a null value.
    pstmt.setInt( valueTypeIndex, valueType );
    pstmt.setInt( priorityIndex, priority );
    pstmt.setInt( colorTypeIndex, colorType );
    pstmt.setInt( colorNameIndex, colorName );
    pstmt.setInt( colorRGBIndex, colorRGB );
    pstmt.setDouble( colorRedIndex, colorRed );
    pstmt.setDouble( colorBlueIndex, colorBlue );
    pstmt.setDouble( colorGreenIndex, colorGreen );
  }

  public void readStyleValue( StyleProperties properties,
                              ResultSet rs )
    throws SQLException, RepositoryException {

    StyleValue value = null;
    int valueType = rs.getInt( valueTypeIndex );
    int priority = rs.getInt( priorityIndex );
    int colorType = rs.getInt( colorTypeIndex );
    int colorName = rs.getInt( colorNameIndex );
    int colorRGB = rs.getInt( colorRGBIndex );
    double colorRed = rs.getDouble( colorRedIndex );
    double colorBlue = rs.getDouble( colorBlueIndex );
    double colorGreen = rs.getDouble( colorGreenIndex );

    // VALUE_NOT_SET leaves value null, and setBorderBottomColor(null) then clears any colour the
    // properties already held.
    switch( valueType ) {
      case StyleValue.VALUE_NOT_SET:
        break;
      case StyleValue.VALUE_COLOR: // color
        // Each field is set from its own column, undoing the write field by field.
        StyleColor styleColor = new StyleColor();
        styleColor.setType( colorType );
        styleColor.setName( colorName );
        styleColor.setRGB( colorRGB );
        styleColor.setRed( colorRed );
        styleColor.setBlue( colorBlue );
        styleColor.setGreen( colorGreen );
        value = styleColor;
        break;
      case StyleValue.VALUE_INHERIT: // inherit
        value = new StyleInherit();
        break;
      default:
        throw new RepositoryException(
          "BorderBottomColorAccessor: Unknown StyleValue " + valueType );
    }

    // Priority is applied only when a value was built, after its fields are set.
    if( null != value ) {
      value.setPriority( priority );
    }

    properties.setBorderBottomColor( value );
  }
}
