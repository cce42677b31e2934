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
 * An accessor to store the MarinerMenuItemShortcutActive StyleValue.
 */
public class MarinerMenuItemShortcutActiveAccessor implements PropertyAccessor {
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuItemShortcutActive StyleValue
     */
    int valueTypeIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuItemShortcutActive StyleValue
     */
    int priorityIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuItemShortcutActive StyleValue
     */
    int keywordEnumerationValueIndex;

    /**
     * Registers the three columns in order and keeps each returned index. Writing and reading rely
     * on these same numbers.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
                table.addColumn("MRNR_MITEM_SCUT_ACT_SYNTAX");
        priorityIndex =
                table.addColumn("MRNR_MITEM_SCUT_ACT_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn(
                "MRNR_MITEM_SCUT_ACT_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuItemShortcutActive();
    }

    /**
     * Always sets all three parameters. A null property is stored as syntax -1 with priority and
     * keyword 0, and any type besides keyword or inherit throws RepositoryException before
     * binding.
     */
    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuItemShortcutActive();

        // MarinerMenuItemShortcutActive defaults to null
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
                // Inherit has no keyword, so that column stays 0.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    throw new RepositoryException(
                            "MarinerMenuItemShortcutActiveAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    /**
     * A -1 syntax still reaches the setter, passing null, rather than returning early. getInt
     * yields 0 for SQL NULL, so a NULL syntax column falls to the default branch and throws.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            // For example, syntax 6 with keyword column 2 gives a StyleKeyword with enumeration
            // value 2. Priority is applied below.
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
                        "MarinerMenuItemShortcutActiveAccessor: Unknown " +
                        "StyleValue " + valueType);
        }

        // Null values have priority irrelevant.
        if (null != value)
            value.setPriority(priority);

        properties.setMarinerMenuItemShortcutActive(value);
    }
}
