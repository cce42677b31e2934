/*
 * Stores the left border width of a StyleProperties object in five columns of a JDBC table row and
 * rebuilds it from them. initialiseTable registers the columns and keeps each returned index.
 * writeStyleValue binds parameters at those indexes, and readStyleValue reads result columns at
 * the same ones, so both orders must agree. initialiseTable must run before either method, because
 * the index fields start at 0 and JDBC counts from 1. A width holds a type code, a priority, and
 * the keyword or length fields its type needs, with unused fields zero.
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

public class BorderLeftWidthAccessor implements PropertyAccessor {

    /**
     * Indexes returned by addColumn; each names a statement parameter and a result column alike.
     */
    int  valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;
    int lengthUnitIndex;
    int lengthNumberIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
                  table.addColumn("BDR_L_WIDTH_SYNTAX");
        priorityIndex =
                  table.addColumn("BDR_L_WIDTH_PRIORITY");
        keywordEnumerationValueIndex =
                  table.addColumn("BDR_L_WIDTH_KEYWD");
        lengthUnitIndex =
                  table.addColumn("BDR_L_WIDTH_LEN_UNT");
        lengthNumberIndex =
                  table.addColumn("BDR_L_WIDTH_LEN_NUM");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderLeftWidth();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        // A null width leaves these defaults: the not-set code, priority 0 and zeros.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        StyleValue value = properties.getBorderLeftWidth();
        int keywordEnumerationValue;
        int lengthUnit;
        double lengthNumber;

        keywordEnumerationValue = 0;
        lengthUnit = 0;
        lengthNumber = 0;
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // The cast follows the reported type, so type and class must agree; an inherit value
            // stores only its type and priority.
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
            // Other types fail before anything is bound.
            default:
                throw new RepositoryException("BorderLeftWidthAccessor" +
                                              ": Unknown StyleValue " +
                                              valueType);
            }
        }

        // All five parameters are set on every call; a keyword value binds its enumeration value
        // and zero for unit and number.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {

        // Every column is read first, so an unknown code throws only after the reads.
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
        // Unit and number are copied back as stored, and the keyword column is unused for length
        // rows.
        case StyleValue.VALUE_LENGTH: { // length
            StyleLength styleLength = new StyleLength();
            styleLength.setUnit(lengthUnit);
            styleLength.setNumber(lengthNumber);
            value = styleLength;
            break;
        }
        default:
            throw new RepositoryException("BorderLeftWidthAccessor" +
                                          ": Unknown StyleValue " +
                                          valueType);
        }

        // A not-set row ignores its priority column and hands null to the setter.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBorderLeftWidth(value);
    }
}
