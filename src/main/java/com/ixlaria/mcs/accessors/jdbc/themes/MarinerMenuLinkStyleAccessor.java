package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An accessor to store the MarinerMenuLinkStyle StyleValue.
 */
public class MarinerMenuLinkStyleAccessor implements PropertyAccessor {
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuLinkStyle StyleValue
     */
    int valueTypeIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuLinkStyle StyleValue
     */
    int priorityIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuLinkStyle StyleValue
     */
    int keywordEnumerationValueIndex;

    /**
     * Registers the three columns and keeps the returned indexes. These act as parameter numbers
     * on write and column numbers on read.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
                table.addColumn("MRNR_MENU_LSTL_SYNTAX");
        priorityIndex =
                table.addColumn("MRNR_MENU_LSTL_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn(
                "MRNR_MENU_LSTL_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuLinkStyle();
    }

    /**
     * All three parameters are bound on every path, with null written as syntax -1 and zeros in
     * the other two columns. Unknown types throw RepositoryException before binding.
     */
    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuLinkStyle();

        // MarinerMenuLinkStyle defaults to null
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0; // arbitrary, because not used
        int keywordEnumerationValue = 0; // arbitrary, because not used

        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            switch (valueType) {
                case StyleValue.VALUE_KEYWORD: // keyword
                    StyleKeyword styleKeyword =
                            (StyleKeyword) value;
                    keywordEnumerationValue =
                            styleKeyword.getEnumerationValue();
                    break;
                // Inherit leaves the keyword column at 0.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    throw new RepositoryException(
                            "MarinerMenuLinkStyleAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    /**
     * A -1 row still passes null to the setter. getInt returns 0 for SQL NULL, so a NULL syntax
     * column is treated as an unknown type and throws.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            // The stored enumeration value is copied into a new StyleKeyword; priority is set
            // after the switch.
            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;

                break;
            case StyleValue.VALUE_INHERIT: // inherit
                value = new StyleInherit();
                break;
            case StyleValue.VALUE_NOT_SET:
                // A value of -1 indicates a null value
                break;
            default:
                throw new RepositoryException(
                        "MarinerMenuLinkStyleAccessor: Unknown " +
                        "StyleValue " + valueType);
        }

        // Null values have priority irrelevant.
        if (null != value)
            value.setPriority(priority);

        properties.setMarinerMenuLinkStyle(value);
    }
}
