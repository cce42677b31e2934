/*
 * Stores the right border style of a StyleProperties object in three columns of a JDBC table row
 * and rebuilds it from them. initialiseTable keeps the index that addColumn returns for each
 * column. Both writeStyleValue and readStyleValue use those indexes, as statement parameters and
 * as result columns. initialiseTable must be called first, as the index fields start at 0 and JDBC
 * counts from 1.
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

public class BorderRightStyleAccessor implements PropertyAccessor {

    /**
     * Indexes from addColumn, shared by the write and read paths.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
            table.addColumn("BDR_R_STYLE_SYNTAX");
        priorityIndex =
            table.addColumn("BDR_R_STYLE_PRIORITY");
        keywordEnumerationValueIndex =
            table.addColumn("BDR_R_STYLE_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderRightStyle();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        // Defaults for a null style: the not-set code, priority 0 and keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        StyleValue value = properties.getBorderRightStyle();
        int keywordEnumerationValue;

        keywordEnumerationValue = 0;
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // Only inherit and keyword pass; a keyword type on an object that is not a
            // StyleKeyword would make the cast throw.
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = (StyleKeyword) value;
                keywordEnumerationValue = styleKeyword.getEnumerationValue();
                break;
            default:
                throw new RepositoryException("BorderRightStyleAccessor" +
                        ": Unknown StyleValue " +
                        valueType);
            }
        }

        // All three parameters are bound on every call, so an inherit value writes keyword 0.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {

        // Columns are read before the type check, so an unknown code throws only after all three
        // reads.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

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
        default:
            throw new RepositoryException("BorderRightStyleAccessor" +
                    ": Unknown StyleValue " +
                    valueType);
        }

        // A not-set row skips the priority column and passes null to the setter.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBorderRightStyle(value);
    }
}
