/*
 * Stores the left border style of a StyleProperties object in three columns of a JDBC table row
 * and rebuilds it from them. initialiseTable keeps the index that addColumn returns for each
 * column. writeStyleValue and readStyleValue use those same indexes as statement parameters and
 * result columns. initialiseTable must run first, as the indexes start at 0 and JDBC counts from
 * 1.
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

public class BorderLeftStyleAccessor implements PropertyAccessor {

    /**
     * Column indexes from addColumn, shared by writing and reading.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
            table.addColumn("BDR_L_STYLE_SYNTAX");
        priorityIndex =
            table.addColumn("BDR_L_STYLE_PRIORITY");
        keywordEnumerationValueIndex =
            table.addColumn("BDR_L_STYLE_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderLeftStyle();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        // A null style writes the not-set code with priority 0 and keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        StyleValue value = properties.getBorderLeftStyle();
        int keywordEnumerationValue;

        keywordEnumerationValue = 0;
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // Only inherit and keyword are accepted; a keyword type must come on a StyleKeyword or
            // the cast throws.
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = (StyleKeyword) value;
                keywordEnumerationValue = styleKeyword.getEnumerationValue();
                break;
            default:
                throw new RepositoryException("BorderLeftStyleAccessor" +
                        ": Unknown StyleValue " +
                        valueType);
            }
        }

        // All three parameters are bound every time, so an inherit value writes keyword 0.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;
        // The keyword column is used only for keyword rows.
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
        // An unknown code fails only after all three columns have been read.
        default:
            throw new RepositoryException("BorderLeftStyleAccessor" +
                    ": Unknown StyleValue " +
                    valueType);
        }

        // A not-set row skips the priority column and passes null to the setter.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBorderLeftStyle(value);
    }
}
