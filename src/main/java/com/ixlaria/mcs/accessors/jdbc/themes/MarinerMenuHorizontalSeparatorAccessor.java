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
 * An accessor to store the MarinerMenuHorizontalSeparator StyleValue.
 */
public class MarinerMenuHorizontalSeparatorAccessor implements PropertyAccessor {
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuHorizontalSeparator StyleValue
     */
    int valueTypeIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuHorizontalSeparator StyleValue
     */
    int priorityIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuHorizontalSeparator StyleValue
     */
    int keywordEnumerationValueIndex;

    /**
     * Registers the three columns and keeps the returned indexes. The same numbers are used for
     * statement parameters and result columns.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("MRNR_MENU_HSEP_SYNTAX");
        priorityIndex = table.addColumn("MRNR_MENU_HSEP_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn(
                "MRNR_MENU_HSEP_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuHorizontalSeparator();
    }

    /**
     * Binds all three parameters on every path, so an unset property becomes syntax -1 with
     * priority and keyword 0. An unknown type throws RepositoryException before any binding.
     */
    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuHorizontalSeparator();

        // MarinerMenuHorizontalSeparator defaults to null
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
                // Inherit stores only syntax and priority, leaving the keyword column at 0.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    throw new RepositoryException(
                            "MarinerMenuHorizontalSeparatorAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    /**
     * Unlike the scaled-align accessor, a -1 row still calls the setter, passing null. Because
     * getInt returns 0 for SQL NULL, a NULL syntax column is reported as an unknown StyleValue.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            // The keyword column is copied straight into the new StyleKeyword; priority is set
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
                        "MarinerMenuHorizontalSeparatorAccessor: Unknown " +
                        "StyleValue " + valueType);
        }

        // Null values have priority irrelevant.
        if (null != value)
            value.setPriority(priority);

        properties.setMarinerMenuHorizontalSeparator(value);
    }
}
