/*
 * Stores the bottom border width of a StyleProperties object in five columns of a JDBC table row
 * and rebuilds it from them. initialiseTable registers the columns and keeps each returned index.
 * writeStyleValue binds parameters at those indexes, and readStyleValue reads result columns at
 * the same ones, so the table's parameter order and column order must agree. initialiseTable has
 * to run first, because the index fields start at 0 and JDBC counts parameters and columns from 1.
 * A width is kept as a type code, a priority, and the keyword or length fields its type needs.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BorderBottomWidthAccessor implements PropertyAccessor {

    /**
     * Indexes handed back by addColumn and shared by the write and read paths.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;
    int lengthUnitIndex;
    int lengthNumberIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
            table.addColumn("BDR_B_WIDTH_SYNTAX");
        priorityIndex =
            table.addColumn("BDR_B_WIDTH_PRIORITY");
        keywordEnumerationValueIndex =
            table.addColumn("BDR_B_WIDTH_KEYWD");
        lengthUnitIndex =
            table.addColumn("BDR_B_WIDTH_LEN_UNT");
        lengthNumberIndex =
            table.addColumn("BDR_B_WIDTH_LEN_NUM");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderBottomWidth();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        // These defaults stand for an absent width: a null value writes the not-set code, priority
        // 0 and zero in every other column.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        StyleValue value = properties.getBorderBottomWidth();
        int keywordEnumerationValue;
        int lengthUnit;
        double lengthNumber;

        keywordEnumerationValue = 0;
        lengthUnit = 0;
        lengthNumber = 0;
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // The reported type picks the cast, so it must match the object's class or the cast
            // throws ClassCastException; an inherit value carries only its type and priority.
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = (StyleKeyword) value;
                keywordEnumerationValue = styleKeyword.getEnumerationValue();
                break;
            case StyleValue.VALUE_LENGTH: // length
                StyleLength styleLength = (StyleLength) value;
                lengthUnit = styleLength.getUnit();
                lengthNumber = styleLength.getNumber();
                break;
            // Other types are refused before any parameter is bound.
            default:
                throw new RepositoryException("BorderBottomWidthAccessor" +
                        ": Unknown StyleValue " +
                        valueType);
            }
        }

        // All five parameters are bound every time, with unused ones as zero; a length of 1.5
        // binds its type code, its priority, keyword 0, its unit and 1.5.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);

        StyleValue value = null;
        switch (valueType) {
        case StyleValue.VALUE_NOT_SET:
            // no value stored
            break;
        case StyleValue.VALUE_INHERIT: // inherit
            value = new StyleInherit();
            break;
        case StyleValue.VALUE_KEYWORD: { // keyword
            StyleKeyword styleKeyword = new StyleKeyword();
            styleKeyword.setEnumerationValue(keywordEnumerationValue);
            value = styleKeyword;
            break;
        }
        case StyleValue.VALUE_LENGTH: { // length
            StyleLength styleLength = new StyleLength();
            styleLength.setUnit(lengthUnit);
            styleLength.setNumber(lengthNumber);
            value = styleLength;
            break;
        }
        default:
            throw new RepositoryException("BorderBottomWidthAccessor" +
                    ": Unknown StyleValue " +
                    valueType);
        }

        // A not-set row skips its priority column and hands null to the setter.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBorderBottomWidth(value);
    }
}
