/*
 * Maps the background-color style value to nine columns and back: value type, priority, the color
 * fields (type, name, RGB and the red, blue and green components) and a keyword enumeration value.
 * initialiseTable must run first; it registers the columns in that order and keeps each returned
 * index, which serves as the parameter index when writing and the column index when reading.
 * Color, inherit, keyword and unset values are handled, and any other type makes both directions
 * throw RepositoryException.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BackgroundColorAccessor implements PropertyAccessor {
    /**
     * Column positions set by initialiseTable; the same index is used for writing and for reading
     * a column.
     */
    int valueTypeIndex;
    int priorityIndex;
    int colorTypeIndex;
    int colorNameIndex;
    int colorRGBIndex;
    int colorRedIndex;
    int colorBlueIndex;
    int colorGreenIndex;
    int keywordEnumerationValueIndex;
    

    public void initialiseTable(JDBCStylePropertyTable table) {
        
        valueTypeIndex = 
            table.addColumn("BG_CLR_SYNTAX");
        priorityIndex = 
            table.addColumn("BG_CLR_PRIORITY");
        colorTypeIndex = 
            table.addColumn("BG_CLR_CLR_TYPE");
        colorNameIndex = 
            table.addColumn("BG_CLR_CLR_NAME");
        colorRGBIndex = 
            table.addColumn("BG_CLR_CLR_RGB");
        colorRedIndex = 
            table.addColumn("BG_CLR_CLR_RED");
        // Blue is registered before green; the write and read methods use these fields by name, so
        // this order only affects column positions.
        colorBlueIndex = 
            table.addColumn("BG_CLR_CLR_BLU");
        colorGreenIndex = 
            table.addColumn("BG_CLR_CLR_GRN");
        keywordEnumerationValueIndex = 
            table.addColumn("BG_CLR_KEYWD");
    }
    
    public StyleValue getStyleValue(StyleProperties properties) {
        
        return properties.getBackgroundColor();
    }
    
    public void writeStyleValue(StyleProperties properties,
            PreparedStatement pstmt)
            throws SQLException, RepositoryException { 
        StyleValue value = properties.getBackgroundColor();
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        
        // Defaults bound for columns the value type does not use, so every parameter is set on
        // each write; a null value writes VALUE_NOT_SET together with these zeros.
        int colorType = 0;
        int colorName = 0;
        int colorRGB = 0;
        double colorRed = 0;
        double colorBlue = 0;
        double colorGreen = 0;
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            switch (valueType) {
                // color
                case StyleValue.VALUE_COLOR: {
                    // All six color fields are copied whatever the color's own type, so the row
                    // keeps them together.
                    StyleColor styleColor = (StyleColor)value;
                    
                    colorType = styleColor.getType();
                    colorName = styleColor.getName();
                    colorRGB = styleColor.getRGB();
                    colorRed = styleColor.getRed();
                    colorBlue = styleColor.getBlue();
                    colorGreen = styleColor.getGreen();
                    
                    break;
                }
                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Only type and priority are stored for inherit.
                    break;
                // keyword
                case StyleValue.VALUE_KEYWORD: {
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    
                    keywordEnumerationValue =
                        styleKeyword.getEnumerationValue();
                    
                    break;
                }
                default:
                    // Thrown before any parameter is bound, for any value type without a column
                    // layout here.
                    throw new RepositoryException(
                            "BackgroundColorAccessor: Unknown StyleValue "
                            + valueType);
            }
        }
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(colorTypeIndex, colorType);
        pstmt.setInt(colorNameIndex, colorName);
        pstmt.setInt(colorRGBIndex, colorRGB);
        // The components are bound as doubles, and the other color fields as ints.
        pstmt.setDouble(colorRedIndex, colorRed);
        pstmt.setDouble(colorBlueIndex, colorBlue);
        pstmt.setDouble(colorGreenIndex, colorGreen);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }
    
    public void readStyleValue(StyleProperties properties,
            ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        
        // Every column is read for each row, though only those belonging to the stored type are
        // used.
        int colorType = rs.getInt(colorTypeIndex);
        int colorName = rs.getInt(colorNameIndex);
        int colorRGB = rs.getInt(colorRGBIndex);
        double colorRed = rs.getDouble(colorRedIndex);
        double colorBlue = rs.getDouble(colorBlueIndex);
        double colorGreen = rs.getDouble(colorGreenIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;
        
        switch (valueType) {
            // color
            case StyleValue.VALUE_COLOR: {
                // The six fields are restored from the same columns they were written to.
                StyleColor styleColor = new StyleColor();
                
                styleColor.setType(colorType);
                styleColor.setName(colorName);
                styleColor.setRGB(colorRGB);
                styleColor.setRed(colorRed);
                styleColor.setBlue(colorBlue);
                styleColor.setGreen(colorGreen);
                
                value = styleColor;
                break;
            }
            // inherit
            case StyleValue.VALUE_INHERIT: {
                value = new StyleInherit();
                
                break;
            }
            // keyword
            case StyleValue.VALUE_KEYWORD: {
                StyleKeyword styleKeyword = new StyleKeyword();
                
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                
                value = styleKeyword;
                break;
            }
            // An unset row leaves value null, so null is passed to setBackgroundColor.
            case StyleValue.VALUE_NOT_SET: {
                break;
            }
            default:
                throw new RepositoryException(
                        "BackgroundColorAccessor: Unknown " + "StyleValue " +
                        valueType);
        }
        // Priority is applied only to a rebuilt value; an unset row's stored priority is dropped.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBackgroundColor(value);
    }
    
}
