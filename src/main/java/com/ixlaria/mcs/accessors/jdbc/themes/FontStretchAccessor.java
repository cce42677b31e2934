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
 * Accesses font stretch property.
 */
public class FontStretchAccessor implements PropertyAccessor {
    /**
     * The index of the column storing the syntax type.
     */
    int valueTypeIndex;

    /**
     * The index of the column storing the priority.
     */
    int priorityIndex;

    /**
     * The index of the column storing the keyword enumeration value.
     */
    int keywordEnumerationValueIndex;


    // Javadoc inherited from interface
    public void initialiseTable(JDBCStylePropertyTable table) {
        // Column positions come from addColumn in this order. This must run before any write or
        // read.
        valueTypeIndex = table.addColumn("FONT_STCH_SYNTAX");
        priorityIndex = table.addColumn("FONT_STCH_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn("FONT_STCH_KEYWD");
    }

    // Javadoc inherited from interface
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getFontStretch();
    }

    // Javadoc inherited from interface
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt) throws SQLException, RepositoryException {

        // All three parameters are always bound. The keyword is 0 unless the type is keyword (6),
        // and -1 records that no value is set.
        StyleValue value = properties.getFontStretch();
        // Set the value types to default unused
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;

        // Retrieve the correct value if necessary
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            switch (valueType) {
                case StyleValue.VALUE_KEYWORD: { // keyword
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                // Inherit stores only its type and priority.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    // Any other type throws before any parameter is set.
                    throw new RepositoryException("FontStretchAccessor: Unknown StyleValue "
                                                  + valueType);
            }
        }

        // Now populate the prepared statement parameters
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }


    // Javadoc inherited from interface
    public void readStyleValue(StyleProperties properties,
                               ResultSet rs) throws SQLException, RepositoryException {

        // All columns are read first. The keyword column matters only for type 6.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;
        switch (valueType) {
            case StyleValue.VALUE_KEYWORD: { // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            }
            case StyleValue.VALUE_INHERIT: { // inherit
                value = new StyleInherit();
                break;
            }
            // A -1 written for a missing value reads back as null.
            case StyleValue.VALUE_NOT_SET:
                // no value stored
                break;
            default:
                throw new RepositoryException("FontStretchAccessor: Unknown StyleValue "
                                                  + valueType);
        }
        // Priority is applied only when a value exists.
        if (null != value) {
            value.setPriority(priority);
        }
        // Null is set too, so a row without a value clears font stretch.
        properties.setFontStretch(value);
    }

}
