/*
 * Maps the font size adjust value to four columns and back: a type code, a priority, a keyword
 * enumeration value and a number. writeStyleValue binds all four parameters on every call, using
 * zeros for the columns the type does not use and VALUE_NOT_SET for a null value. readStyleValue
 * reverses this. It builds a keyword, number or inherit value, gives it the stored priority and
 * sets it on the properties, or sets null for an unset row.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleNumber;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accesses Font Size Adjust property.
 */
public class FontSizeAdjustAccessor implements PropertyAccessor {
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

    /**
     * The index of the column containing the number.
     */
    int numberNumberIndex;


    // Javadoc inherited from interface
    public void initialiseTable(JDBCStylePropertyTable table) {
        // Each returned index serves both as the statement parameter index in write and as the
        // result-set column index in read.
        valueTypeIndex = table.addColumn("FONT_SZ_ADJ_SYNTAX");
        priorityIndex = table.addColumn("FONT_SZ_ADJ_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn("FONT_SZ_ADJ_KEYWD");
        numberNumberIndex = table.addColumn("FONT_SZ_ADJ_NUM");
    }

    // Javadoc inherited from interface
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getFontSizeAdjust();
    }

    // Javadoc inherited from interface
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt) throws SQLException, RepositoryException {

        // A null value is still written so that every parameter is bound, and read maps it back to
        // null.
        StyleValue value = properties.getFontSizeAdjust();
        // Set the value types to default unused
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;
        double numberNumber = 0;

        // Retrieve the correct value if necessary
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // For example, a number value of 0.5 sets numberNumber to 0.5 and leaves the keyword
            // column at 0, while a keyword leaves the number at 0.0.
            switch (valueType) {
                case StyleValue.VALUE_KEYWORD: { // keyword
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                case StyleValue.VALUE_NUMBER: { // number
                    StyleNumber styleNumber = (StyleNumber) value;
                    numberNumber = styleNumber.getNumber();
                    break;
                }
                // Inherit stores only the type and priority.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    // Thrown before any parameter is bound.
                    throw new RepositoryException("FontSizeAdjustAccessor: Unknown StyleValue "
                                                  + valueType);
            }
        }

        // Now populate the prepared statement parameters
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        // Parameters are only bound; the statement is not executed here.
        pstmt.setDouble(numberNumberIndex, numberNumber);
    }


    // Javadoc inherited from interface
    public void readStyleValue(StyleProperties properties,
                               ResultSet rs) throws SQLException, RepositoryException {

        // Every column is read regardless of type.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        double numberNumber = rs.getDouble(numberNumberIndex);

        StyleValue value = null;
        switch (valueType) {
            case StyleValue.VALUE_KEYWORD: { // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            }
            case StyleValue.VALUE_NUMBER: { // number
                StyleNumber styleNumber = new StyleNumber();
                styleNumber.setNumber(numberNumber);
                value = styleNumber;
                break;
            }
            case StyleValue.VALUE_INHERIT: { // inherit
                value = new StyleInherit();
                break;
            }
            // An unset row leaves value null, which is passed to setFontSizeAdjust below.
            case StyleValue.VALUE_NOT_SET:
                // no value stored
                break;
            default:
                throw new RepositoryException("FontSizeAdjustAccessor: Unknown StyleValue "
                                                  + valueType);
        }
        // Priority applies only when a value was built.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setFontSizeAdjust(value);
    }
}
