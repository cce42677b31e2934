/*
 * Saves and restores the StyleProperties value from getMarinerAuralDTMFAllocation using three JDBC
 * table columns: type, priority and keyword. initialiseTable must assign the column indexes before
 * writeStyleValue binds them or readStyleValue reads them. Only inherit and keyword values are
 * accepted, plus an absent value stored as VALUE_NOT_SET.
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

public class MarinerAuralDTMFAllocationAccessor
        implements PropertyAccessor {
    /**
     * Indexes from table.addColumn. They remain 0 until initialiseTable runs, and both write and
     * read use them.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn(
                "MRNR_AUR_DTM_ALC_SYNTAX");
        priorityIndex = table.addColumn("MRNR_AUR_DTM_ALC_PRIORITY");
        keywordEnumerationValueIndex =
                table.addColumn("MRNR_AUR_DTM_ALC_KEYWD");
    }

    public com.ixlaria.mcs.themes.StyleValue getStyleValue(
            StyleProperties properties) {
        return properties.getMarinerAuralDTMFAllocation();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        StyleValue value = properties.getMarinerAuralDTMFAllocation();
        // A null value is written as VALUE_NOT_SET, priority 0 and keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;


        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // Only inherit and keyword are handled here, and any other type throws before binding.
            // The cast assumes a keyword type is backed by a StyleKeyword.
            switch (valueType) {
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                case StyleValue.VALUE_KEYWORD: // keyword
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;

                default:
                    throw new RepositoryException(
                            "MarinerAuralDTMFAllocationAccessor: Unknown StyleValue " + valueType);
            }
        }

        // All three parameters are bound every time, with the keyword left at 0 for inherit or
        // unset values.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);

    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {
        // The keyword is read even when the type does not use it.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                value = new StyleInherit();
                break;
            // An unset row produces null, so the priority read above is discarded.
            case StyleValue.VALUE_NOT_SET: // unspecified
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            // Types such as length or percentage are rejected here as well.
            default:
                throw new RepositoryException(
                        "MarinerAuralDTMFAllocationAccessor: Unknown StyleValue " + valueType);
        }
        if (null != value) {
            value.setPriority(priority);
        }

        // Replaces the property on every call, including with null.
        properties.setMarinerAuralDTMFAllocation(value);
    }

}
