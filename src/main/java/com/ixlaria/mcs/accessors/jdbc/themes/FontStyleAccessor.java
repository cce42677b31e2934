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
 * Accesses font style property.
 */
public class FontStyleAccessor implements PropertyAccessor {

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
        // Column positions are assigned by addColumn in this order. This must precede any write or
        // read.
        valueTypeIndex = table.addColumn("FONT_STYLE_SYNTAX");
        priorityIndex = table.addColumn("FONT_STYLE_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn("FONT_STYLE_KEYWD");
    }

    // Javadoc inherited from interface
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getFontStyle();
    }

    // Javadoc inherited from interface
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt) throws SQLException, RepositoryException {

        // All three parameters are bound on every call. The keyword defaults to 0, and type -1
        // marks that font style is unset.
        StyleValue value = properties.getFontStyle();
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
                    // Any other type throws before any parameter is bound.
                    throw new RepositoryException("FontStyleAccessor: Unknown StyleValue "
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

        // Every column is read. The keyword is used only when the type is 6.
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
            // A -1 read back gives a null font style, which matches the write side.
            case StyleValue.VALUE_NOT_SET:
                // no value stored
                break;
            default:
                throw new RepositoryException("FontStyleAccessor: Unknown StyleValue "
                                                  + valueType);
        }
        // Priority is set only on a built value.
        if (null != value) {
            value.setPriority(priority);
        }

        // A null is set as well, so a row with no value clears font style.
        properties.setFontStyle(value);

    }
}
