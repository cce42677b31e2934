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
 * An accessor to store the MarinerMenuOrientation StyleValue.
 */
public class MarinerMenuOrientationAccessor implements PropertyAccessor {
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuOrientation StyleValue
     */
    int valueTypeIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuOrientation StyleValue
     */
    int priorityIndex;
    /**
     * Used to identify the column that stores a row in a the
     * MarinerMenuOrientation StyleValue
     */
    int keywordEnumerationValueIndex;

    /**
     * Registers the three columns and keeps the returned indexes. The same numbers serve as
     * parameters when writing and columns when reading.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("MRNR_MENU_ORN_SYNTAX");
        priorityIndex = table.addColumn("MRNR_MENU_ORN_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn(
                "MRNR_MENU_ORN_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuOrientation();
    }

    /**
     * Binds all three parameters whatever the value. Null is written as syntax -1 with priority
     * and keyword 0, and any type besides keyword or inherit throws RepositoryException first.
     */
    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuOrientation();

        // MarinerMenuOrientation defaults to null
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
                // Inherit needs no keyword, so that column stays 0.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    throw new RepositoryException(
                            "MarinerMenuOrientationAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    /**
     * A -1 syntax passes null to the setter instead of returning early. Since getInt gives 0 for
     * SQL NULL, a NULL syntax column reaches the default branch and throws.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            // Syntax 6 with keyword column 1 gives a StyleKeyword with enumeration value 1.
            // Priority is applied after the switch.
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
                        "MarinerMenuOrientationAccessor: Unknown " +
                        "StyleValue " + valueType);
        }

        // Null values have priority irrelevant.
        if (null != value)
            value.setPriority(priority);

        properties.setMarinerMenuOrientation(value);
    }
}
