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
 * An accessor to store the MarinerMMFlashWindowsMode StyleValue.
 */
public class MarinerMMFlashWindowsModeAccessor implements PropertyAccessor {
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMMFlashWindowsMode StyleValue
     */
    int valueTypeIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMMFlashWindowsMode StyleValue
     */
    int priorityIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMMFlashWindowsMode StyleValue
     */
    int keywordEnumerationValueIndex;

    /**
     * Registers the three columns and keeps the returned indexes. They serve as parameter numbers
     * when writing and column numbers when reading.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn(
                "MRNR_MMFLH_WIN_MD_SYNTAX");
        priorityIndex = table.addColumn(
                "MRNR_MMFLH_WIN_MD_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn(
                "MRNR_MMFLH_WIN_MD_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMMFlashWindowsMode();
    }

    /**
     * Always binds all three parameters, so an unset property is written as syntax -1 with
     * priority and keyword 0. Any type other than keyword or inherit throws RepositoryException
     * before binding.
     */
    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMMFlashWindowsMode();

        // MarinerMMFlashWindowsMode defaults to null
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
                            "MarinerMMFlashWindowsModeAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    /**
     * A -1 syntax still reaches the setter, passing null. getInt returns 0 for SQL NULL, so a NULL
     * syntax column lands in the default branch and throws.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            // Syntax 6 with a keyword column of 3 gives a StyleKeyword whose enumeration value is
            // 3. Its priority is applied after the switch.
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
                        "MarinerMMFlashWindowsModeAccessor: Unknown " +
                        "StyleValue " + valueType);
        }

        // Null values have priority irrelevant.
        if (null != value)
            value.setPriority(priority);

        properties.setMarinerMMFlashWindowsMode(value);
    }
}
