package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Persists letter spacing as five columns of its table. There is no percentage column, so a
 * percentage value is rejected on write and on read.
 */
public class LetterSpacingAccessor
    implements PropertyAccessor {

    /**
     * Used to indicate the style value initialised when iterating through all
     * the elements in initialiseTable(JDBCStylePropertyTable table)
     */
    int valueTypeIndex;

    /**
     * Used to indicate the style value initialised when iterating through all
     * the elements in initialiseTable(JDBCStylePropertyTable table)
     */
    int priorityIndex;

    /**
     * Used to indicate the style value initialised when iterating through all
     * the elements in initialiseTable(JDBCStylePropertyTable table)
     */
    int keywordEnumerationValueIndex;

    /**
     * Used to indicate the style value initialised when iterating through all
     * the elements in initialiseTable(JDBCStylePropertyTable table)
     */
    int lengthUnitIndex;

    /**
     * Used to indicate the style value initialised when iterating through all
     * the elements in initialiseTable(JDBCStylePropertyTable table)
     */
    int lengthNumberIndex;

    // javadoc inherited
    public void initialiseTable(JDBCStylePropertyTable table) {
        // Each index is the one-based position returned by addColumn, which matches the insert
        // placeholder order and the select column order. A first accessor after the four primary
        // key columns gets positions 5 to 9.
        valueTypeIndex = table.addColumn("LTR_SPC_SYNTAX");
        priorityIndex = table.addColumn("LTR_SPC_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn("LTR_SPC_KEYWD");
        lengthUnitIndex = table.addColumn("LTR_SPC_LEN_UNT");
        lengthNumberIndex = table.addColumn("LTR_SPC_LEN_NUM");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getLetterSpacing();
    }

    // javadoc inherited
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt) throws SQLException, RepositoryException {
        StyleValue value = properties.getLetterSpacing();
        // -1 marks that no letter spacing is set; readStyleValue maps -1 back to null.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        // Zero defaults keep every placeholder bound for the columns the stored type does not use.
        int keywordEnumerationValue = 0;
        int lengthUnit = 0;
        double lengthNumber = 0.0;

        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Each cast relies on getValueType agreeing with the concrete class. Any type other
            // than these three throws before any parameter is bound.
            switch (valueType) {
                case StyleValue.VALUE_INHERIT: // inherit
                    // valueType is all there is to do
                    break;

                case StyleValue.VALUE_KEYWORD: // keyword
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    keywordEnumerationValue =
                        styleKeyword.getEnumerationValue();
                    break;

                case StyleValue.VALUE_LENGTH: // length
                    StyleLength styleLength = (StyleLength)value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;

                default:
                    throw new RepositoryException("LetterSpacingAccessor: " +
                                                  "Unknown StyleValue " + valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
    }

    // javadoc inherited
    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {
        // All columns are read whatever the type. A SQL NULL in the type column reads as 0 and so
        // ends in the exception below.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);

        StyleValue value = null;

        switch (valueType) {
            case StyleValue.VALUE_NOT_SET: // no value stored
                // value is all there is to do
                break;

            case StyleValue.VALUE_INHERIT: // inherit
                value = new StyleInherit();
                break;

            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;

            case StyleValue.VALUE_LENGTH: // length
                StyleLength styleLength = new StyleLength();
                styleLength.setUnit(lengthUnit);
                styleLength.setNumber(lengthNumber);
                value = styleLength;
                break;

            default:
                throw new RepositoryException("LetterSpacingAccessor: " +
                                              "Unknown StyleValue " + valueType);
        }

        // No priority is kept when nothing was stored.
        if(null != value) {
            value.setPriority(priority);
        }
        // A null value here clears any letter spacing set earlier.
        properties.setLetterSpacing(value);
    }
}
