/*
 * Maps the mariner-caret-color style value to and from eight columns of a JDBC style property
 * table row. initialiseTable registers the columns and saves their indices, which writeStyleValue
 * and readStyleValue then share, so it has to run before either of them. A colour is flattened
 * into a type code, a priority and all six StyleColor fields. Inherit keeps only the type and
 * priority, and a null property becomes VALUE_NOT_SET. Reading rebuilds a StyleColor, a
 * StyleInherit or null from the stored type code and sets it on the StyleProperties.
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

/**
 * PropertyAccessor for a mariner-caret-color property.
 */
public class MarinerCaretColorAccessor
    implements PropertyAccessor {

    /**
     * Index of the value type column
     */
    int valueTypeIndex;

    /**
     * Index of the priority column
     */
    int priorityIndex;

    /**
     * Index of the color type column
     */
    int colorTypeIndex;

    /**
     * Index of the color name column
     */
    int colorNameIndex;

    /**
     * Index of the color RGB column
     */
    int colorRGBIndex;

    /**
     * Index of the color red color column
     */
    int colorRedIndex;

    /**
     * Index of the color blue column
     */
    int colorBlueIndex;

    /**
     * Index of the color green column
     */
    int colorGreenIndex;

    // Javadoc inherited from supertype.
    public void initialiseTable(JDBCStylePropertyTable table) {
        // Each stored index serves both as the statement parameter position when writing and as
        // the result-set column position when reading the same field.
        valueTypeIndex = table.addColumn("MRNR_CARET_COLOR_SYNTAX");
        priorityIndex = table.addColumn("MRNR_CARET_COLOR_PRIORITY");
        colorTypeIndex = table.addColumn("MRNR_CARET_COLOR_CLR_TYPE");
        colorNameIndex = table.addColumn("MRNR_CARET_COLOR_CLR_NAME");
        colorRGBIndex = table.addColumn("MRNR_CARET_COLOR_CLR_RGB");
        colorRedIndex = table.addColumn("MRNR_CARET_COLOR_CLR_RED");
        colorBlueIndex = table.addColumn("MRNR_CARET_COLOR_CLR_BLU");
        colorGreenIndex = table.addColumn("MRNR_CARET_COLOR_CLR_GRN");
    }

    // Javadoc inherited from supertype.
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerCaretColor();
    }

    // Javadoc inherited from supertype.
    public void writeStyleValue(StyleProperties properties, PreparedStatement pstmt)
        throws SQLException, RepositoryException {
        StyleValue value = properties.getMarinerCaretColor();

        // These defaults stand for a missing value: with a null property the type is written as
        // VALUE_NOT_SET and every colour column as 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int colorType = 0;
        int colorName = 0;
        int colorRGB = 0;
        double colorRed = 0.0;
        double colorBlue = 0.0;
        double colorGreen = 0.0;

        if (value != null) {
            // Get the value type
            valueType = value.getValueType();
            priority = value.getPriority();

            switch (valueType) {
                case StyleValue.VALUE_COLOR: // color
                {
                    // All six StyleColor fields are copied whatever the colour's own type is, so
                    // name, RGB and percentage columns are all written, with the colour type code
                    // stored beside them.
                    StyleColor styleColor = (StyleColor) value;
                    colorType = styleColor.getType();
                    colorName = styleColor.getName();
                    colorRGB = styleColor.getRGB();
                    colorRed = styleColor.getRed();
                    colorBlue = styleColor.getBlue();
                    colorGreen = styleColor.getGreen();
                    break;                    
                }
                case StyleValue.VALUE_INHERIT: // inherit
                {
                    // Nothing to do
                    ;
                    break;
                }
                // Any type other than colour or inherit fails with a RepositoryException before
                // anything is bound.
                default:
                {
                    throw new RepositoryException("MarinerCaretColorAccessor: " +
                                                  "Unknown StyleValue " + valueType);
                }
            }
        }

        // Store the type.
        pstmt.setInt(valueTypeIndex, valueType);
        // Every parameter is bound on every call, so an inherit or not-set row still writes zeros
        // into all the colour columns.
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(colorTypeIndex, colorType);
        pstmt.setInt(colorNameIndex, colorName);
        pstmt.setInt(colorRGBIndex, colorRGB);
        pstmt.setDouble(colorRedIndex, colorRed);
        pstmt.setDouble(colorBlueIndex, colorBlue);
        pstmt.setDouble(colorGreenIndex, colorGreen);
    }

    // Javadoc inherited from supertype.
    public void readStyleValue(StyleProperties properties, ResultSet rs)
        throws SQLException, RepositoryException {
        // Get the style value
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
            case StyleValue.VALUE_COLOR: // color
            {
                // The colour is rebuilt field by field from the six columns, mirroring exactly
                // what writeStyleValue copied out.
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
            case StyleValue.VALUE_INHERIT: // inherit
            {
                value = new StyleInherit();
                break;
            }
            // Not set gives null, so the property on properties is cleared rather than left
            // unchanged.
            case StyleValue.VALUE_NOT_SET:
                // null value
                break;
            default:
                {
                    throw new RepositoryException("MarinerCaretColorAccessor: " +
                                                  "Unknown StyleValue " + valueType);
                }
        }
        // Priority is attached only when a value was built.
        if (null != value) {
            value.setPriority(priority);
        }
        // Now store the value in the style properties.
        properties.setMarinerCaretColor(value);
    }
}
