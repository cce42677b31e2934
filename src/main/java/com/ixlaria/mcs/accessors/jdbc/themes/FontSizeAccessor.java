/*
 * Maps the font size style value to six columns of a property row and back. initialiseTable
 * records the column indexes, and writeStyleValue flattens the value into statement parameters
 * according to its value type. readStyleValue rebuilds a keyword, length, percentage or inherit
 * value from those columns and sets it, with its priority, on the properties. Every column is
 * bound on each write, with zero for the columns that value type does not use, so one row layout
 * fits all four kinds and the unset case.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accesses Font size property.
 */
public class FontSizeAccessor implements PropertyAccessor {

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
     * The index of the column storing the length unit.
     */
    int lengthUnitIndex;

    /**
     * The index of the column containing the length number.
     */
    int lengthNumberIndex;

    /**
     * The index of the column containing the percentage number.
     */
    int percentagePercentageIndex;

    // Javadoc inherited from interface
    public void initialiseTable(JDBCStylePropertyTable table) {
        // The int returned by each addColumn call is kept and used both as the statement parameter
        // index in write and as the result-set column index in read.
        valueTypeIndex = table.addColumn("FONT_SIZE_SYNTAX");
        priorityIndex = table.addColumn("FONT_SIZE_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn("FONT_SIZE_KEYWD");
        lengthUnitIndex = table.addColumn("FONT_SIZE_LEN_UNT");
        lengthNumberIndex = table.addColumn("FONT_SIZE_LEN_NUM");
        percentagePercentageIndex = table.addColumn("FONT_SIZE_PRCNT");
    }

    // Javadoc inherited from interface
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getFontSize();
    }

    // Javadoc inherited from interface
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt) throws SQLException, RepositoryException {

        // A null font size is still written, as VALUE_NOT_SET with zero priority and zero data,
        // and read turns that row back into null.
        StyleValue value = properties.getFontSize();
        // Set the value types to default unused
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;
        int lengthUnit = 0;
        double lengthNumber = 0;
        double percentagePercentage = 0;

        // Retrieve the correct value if necessary
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Only the fields for the current type are filled. For example, a length of 12 with
            // unit u sets lengthUnit to u and lengthNumber to 12.0, leaving the keyword and
            // percentage columns at 0.
            switch (valueType) {
                case StyleValue.VALUE_KEYWORD: { // keyword
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                case StyleValue.VALUE_LENGTH: { // length
                    StyleLength styleLength = (StyleLength) value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;
                }
                // The percentage has its own column, separate from the length number.
                case StyleValue.VALUE_PERCENTAGE: { // percentage
                    StylePercentage stylePercentage = (StylePercentage) value;
                    percentagePercentage = stylePercentage.getPercentage();
                    break;
                }
                // Inherit carries no data of its own, so only the type and priority are stored.
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                default:
                    // Thrown before any parameter is bound.
                    throw new RepositoryException("FontSizeAccessor: Unknown StyleValue "
                                                  + valueType);
            }
        }

        // Now populate the prepared statement parameters
        pstmt.setInt(valueTypeIndex, valueType);
        // Parameters are bound but the statement is not executed here, unlike the list accessor.
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
        pstmt.setDouble(percentagePercentageIndex, percentagePercentage);

    }


    // Javadoc inherited from interface
    public void readStyleValue(StyleProperties properties,
                               ResultSet rs) throws SQLException, RepositoryException {

        // All columns are read whatever the type, and those the type does not use are ignored.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);
        double percentagePercentage = rs.getDouble(percentagePercentageIndex);

        StyleValue value = null;
        switch (valueType) {
            case StyleValue.VALUE_KEYWORD: { // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            }
            case StyleValue.VALUE_LENGTH: { // length
                StyleLength styleLength = new StyleLength();
                styleLength.setUnit(lengthUnit);
                styleLength.setNumber(lengthNumber);
                value = styleLength;
                break;
            }
            case StyleValue.VALUE_PERCENTAGE: { // percentage
                StylePercentage stylePercentage = new StylePercentage();
                stylePercentage.setPercentage(percentagePercentage);
                value = stylePercentage;
                break;
            }
            case StyleValue.VALUE_INHERIT: { // inherit
                value = new StyleInherit();
                break;
            }
            // A row written for a null font size lands here and leaves value null.
            case StyleValue.VALUE_NOT_SET:
                // no value stored
                break;
            default:
                throw new RepositoryException("FontSizeAccessor: Unknown StyleValue " + valueType);
        }
        // Priority is applied only when a value was built.
        if (null != value) {
            value.setPriority(priority);
        }
        // Reached in every case that does not throw, so an unset row passes null to setFontSize.
        properties.setFontSize(value);

    }

}
