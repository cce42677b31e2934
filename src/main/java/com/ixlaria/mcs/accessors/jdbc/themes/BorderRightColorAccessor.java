/*
 * Stores the right border color of a StyleProperties object in eight columns of a JDBC table row
 * and rebuilds it from them. initialiseTable registers each column and keeps the index that
 * addColumn returns. writeStyleValue binds parameters at those indexes, and readStyleValue reads
 * result columns at the same ones, so parameter order and column order must match. initialiseTable
 * must be called first, since the index fields start at 0 and JDBC counts from 1. The row holds a
 * type code, a priority and six color fields, which stay zero unless the value is a color.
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

public class BorderRightColorAccessor implements PropertyAccessor {

    /**
     * Indexes from addColumn, used both for binding and for reading.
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
            table.addColumn("BDR_R_COLOR_SYNTAX");
        priorityIndex =
            table.addColumn("BDR_R_COLOR_PRIORITY");
        colorTypeIndex =
            table.addColumn("BDR_R_COLOR_CLR_TYPE");
        colorNameIndex =
            table.addColumn("BDR_R_COLOR_CLR_NAME");
        colorRGBIndex =
            table.addColumn("BDR_R_COLOR_CLR_RGB");
        colorRedIndex =
            table.addColumn("BDR_R_COLOR_CLR_RED");
        colorBlueIndex =
            table.addColumn("BDR_R_COLOR_CLR_BLU");
        colorGreenIndex =
            table.addColumn("BDR_R_COLOR_CLR_GRN");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderRightColor();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        // A null color writes the not-set code, priority 0 and zero in every color column.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        StyleValue value = properties.getBorderRightColor();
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
            // The color cast depends on the reported type agreeing with the object's class; an
            // inherit value keeps only its type and priority.
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_COLOR: // color
                StyleColor styleColor = (StyleColor) value;
                colorType = styleColor.getType();
                colorName = styleColor.getName();
                colorRGB = styleColor.getRGB();
                colorRed = styleColor.getRed();
                colorBlue = styleColor.getBlue();
                colorGreen = styleColor.getGreen();
                break;
            // Unknown types are rejected before any binding.
            default:
                throw new RepositoryException("BorderRightColorAccessor" +
                        ": Unknown StyleValue " +
                        valueType);
            }
        }

        // Every parameter is set on each call; red, blue and green go in as doubles and the rest
        // as ints.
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

        // All columns are fetched before the type is examined, including those a not-set or
        // inherit row does not use.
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
        // Each color field is restored from its own column exactly as stored.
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
            throw new RepositoryException("BorderRightColorAccessor" +
                    ": Unknown StyleValue " +
                    valueType);
        }

        // Priority goes only onto a built value; a not-set row hands null to the setter.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBorderRightColor(value);
    }
}
