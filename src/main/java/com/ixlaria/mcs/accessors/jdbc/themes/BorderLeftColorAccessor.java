/*
 * Stores the left border color of a StyleProperties object in eight columns of a JDBC table row
 * and rebuilds it from them. initialiseTable registers the columns and keeps each returned index.
 * writeStyleValue binds statement parameters at those indexes, and readStyleValue reads result
 * columns at the same ones, so parameter order and column order must agree. initialiseTable has to
 * run before either method, because the index fields start at 0 and JDBC counts from 1. A color is
 * kept as a type code, a priority and six color fields, and an inherit value or a null color
 * leaves those fields zero.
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

public class BorderLeftColorAccessor implements PropertyAccessor {

    /**
     * Indexes returned by addColumn; each one serves both as a PreparedStatement parameter and as
     * a ResultSet column.
     */
    int valueTypeIndex;
    int priorityIndex;
    int colorTypeIndex;
    int colorNameIndex;
    int colorRGBIndex;
    int colorRedIndex;
    int colorBlueIndex;
    int colorGreenIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
            table.addColumn("BDR_L_COLOR_SYNTAX");
        priorityIndex =
            table.addColumn("BDR_L_COLOR_PRIORITY");
        colorTypeIndex =
            table.addColumn("BDR_L_COLOR_CLR_TYPE");
        colorNameIndex =
            table.addColumn("BDR_L_COLOR_CLR_NAME");
        colorRGBIndex =
            table.addColumn("BDR_L_COLOR_CLR_RGB");
        colorRedIndex =
            table.addColumn("BDR_L_COLOR_CLR_RED");
        colorBlueIndex =
            table.addColumn("BDR_L_COLOR_CLR_BLU");
        colorGreenIndex =
            table.addColumn("BDR_L_COLOR_CLR_GRN");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderLeftColor();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        // Defaults for an absent color: a null value writes the not-set code, priority 0 and
        // zeros.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        StyleValue value = properties.getBorderLeftColor();
        int colorType;
        int colorName;
        int colorRGB;
        double colorRed;
        double colorBlue;
        double colorGreen;

        colorType = colorName = colorRGB = 0;
        colorRed = colorBlue = colorGreen = 0;
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // Only inherit and color are accepted, and the color cast relies on the reported type
            // matching the object's class.
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_COLOR: // color
                // Type, name and RGB are ints while the three channels are doubles, and each goes
                // to its own column.
                StyleColor styleColor = (StyleColor) value;
                colorType = styleColor.getType();
                colorName = styleColor.getName();
                colorRGB = styleColor.getRGB();
                colorRed = styleColor.getRed();
                colorBlue = styleColor.getBlue();
                colorGreen = styleColor.getGreen();
                break;
            // Unknown types are refused before any parameter is bound.
            default:
                throw new RepositoryException("BorderLeftColorAccessor" +
                        ": Unknown StyleValue " +
                        valueType);
            }
        }

        // Every column is bound on each call, so an inherit value still writes zeros into all six
        // color columns.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(colorTypeIndex, colorType);
        pstmt.setInt(colorNameIndex, colorName);
        pstmt.setInt(colorRGBIndex, colorRGB);
        pstmt.setDouble(colorRedIndex, colorRed);
        pstmt.setDouble(colorBlueIndex, colorBlue);
        pstmt.setDouble(colorGreenIndex, colorGreen);
    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {

        // All eight columns are read before the type is checked, so the color fields are fetched
        // even for inherit or not-set rows.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int colorType = rs.getInt(colorTypeIndex);
        int colorName = rs.getInt(colorNameIndex);
        int colorRGB = rs.getInt(colorRGBIndex);
        double colorRed = rs.getDouble(colorRedIndex);
        double colorBlue = rs.getDouble(colorBlueIndex);
        double colorGreen = rs.getDouble(colorGreenIndex);

        StyleValue value = null;
        switch (valueType) {
        case StyleValue.VALUE_NOT_SET:
            // no value stored
            break;
        case StyleValue.VALUE_INHERIT: // inherit
            value = new StyleInherit();
            break;
        case StyleValue.VALUE_COLOR: { // color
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
        default:
            throw new RepositoryException("BorderLeftColorAccessor" +
                    ": Unknown StyleValue " +
                    valueType);
        }

        // Priority is applied only to a built value; a not-set row passes null to the setter.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBorderLeftColor(value);
    }
}
