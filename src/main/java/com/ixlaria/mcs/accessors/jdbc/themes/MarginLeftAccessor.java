/*
 * Copies the left-margin style value of a StyleProperties object to and from six columns of a JDBC
 * style property table. initialiseTable registers the columns and keeps the indexes the table
 * returns. writeStyleValue binds those indexes as PreparedStatement parameters, and readStyleValue
 * reads the same indexes from a ResultSet, so initialiseTable must run before either. The type
 * column decides which other columns matter: the keyword, the length unit and number, or the
 * percentage. Inherit and unset values use only the type and priority columns.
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

public class MarginLeftAccessor
        implements PropertyAccessor {
    /**
     * Column indexes returned by table.addColumn. They hold 0 until initialiseTable runs. Each one
     * serves as the parameter index on write and the column index on read.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;
    int lengthUnitIndex;
    int lengthNumberIndex;
    int percentagePercentageIndex;

    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn(
                "MARGIN_LEFT_SYNTAX");
        priorityIndex = table.addColumn("MARGIN_LEFT_PRIORITY");
        keywordEnumerationValueIndex =
                table.addColumn("MARGIN_LEFT_KEYWD");
        lengthUnitIndex = table.addColumn("MARGIN_LEFT_LEN_UNT");
        lengthNumberIndex = table.addColumn("MARGIN_LEFT_LEN_NUM");
        percentagePercentageIndex = table.addColumn("MARGIN_LEFT_PRCNT");
    }

    public com.ixlaria.mcs.themes.StyleValue getStyleValue(
            StyleProperties properties) {
        return properties.getMarginLeft();
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        StyleValue value = properties.getMarginLeft();
        // These defaults describe an unset margin. A null value writes VALUE_NOT_SET, priority 0
        // and zero in every payload column.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;
        int lengthUnit = 0;
        double lengthNumber = 0;
        double percentagePercentage = 0;

        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            // Only the columns for the value's own kind are filled, and the rest keep their zeros.
            // Each cast depends on getValueType agreeing with the concrete class.
            switch (valueType) {
                case StyleValue.VALUE_INHERIT: // inherit
                    break;
                case StyleValue.VALUE_KEYWORD: // keyword
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;

                // Example: a length of 12.5 in unit u with priority 2 writes type VALUE_LENGTH,
                // priority 2, keyword 0, unit u, number 12.5 and percentage 0.
                case StyleValue.VALUE_LENGTH: // length
                    StyleLength styleLength = (StyleLength) value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;
                case StyleValue.VALUE_PERCENTAGE: // percentage
                    StylePercentage stylePercentage = (StylePercentage) value;
                    percentagePercentage = stylePercentage.getPercentage();
                    break;
                // An unknown type throws before any parameter for this property is bound.
                default:
                    throw new RepositoryException(
                            "MarginLeftAccessor: Unknown StyleValue " + valueType);
            }
        }

        // All six parameters are bound on every call, including the unused ones.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
        pstmt.setDouble(percentagePercentageIndex, percentagePercentage);

    }

    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {
        // All six columns are read whatever the type, and the switch then uses only the ones that
        // type needs.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);
        double percentagePercentage = rs.getDouble(percentagePercentageIndex);

        StyleValue value = null;

        // VALUE_NOT_SET leaves value null, so the stored priority is dropped and the margin is
        // cleared.
        switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                value = new StyleInherit();
                break;
            case StyleValue.VALUE_NOT_SET: // unspecified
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
            case StyleValue.VALUE_PERCENTAGE: // percentage
                StylePercentage stylePercentage = new StylePercentage();
                stylePercentage.setPercentage(percentagePercentage);
                value = stylePercentage;
                break;
            default:
                throw new RepositoryException(
                        "MarginLeftAccessor: Unknown StyleValue " + valueType);
        }
        // Priority is set once here for every kind that produced a value.
        if (null != value) {
            value.setPriority(priority);
        }
        // Always overwrites the margin, with null when the row held VALUE_NOT_SET.
        properties.setMarginLeft(value);
    }

}
