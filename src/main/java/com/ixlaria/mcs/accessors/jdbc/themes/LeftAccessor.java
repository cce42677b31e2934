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
 * Persists the left property as six columns of its table. The value type column decides which of
 * the other columns carry data; the rest are written as zeros.
 */
public class LeftAccessor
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

    /**
     * Used to indicate the style value initialised when iterating through all
     * the elements in initialiseTable(JDBCStylePropertyTable table)
     */
    int percentagePercentageIndex;

    // javadoc inherited
    public void initialiseTable(JDBCStylePropertyTable table) {
        // Each index is the one-based position returned by addColumn, which matches both the
        // insert placeholder order and the select column order. After the four primary key
        // columns, a first accessor gets positions 5 to 10, so the order of these calls fixes the
        // column layout.
        valueTypeIndex = table.addColumn("LEFT_SYNTAX");
        priorityIndex = table.addColumn("LEFT_PRIORITY");
        keywordEnumerationValueIndex = table.addColumn("LEFT_KEYWD");
        lengthUnitIndex = table.addColumn("LEFT_LEN_UNT");
        lengthNumberIndex = table.addColumn("LEFT_LEN_NUM");
        percentagePercentageIndex = table.addColumn("LEFT_PRCNT");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getLeft();
    }

    // javadoc inherited
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt) throws SQLException, RepositoryException {
        StyleValue value = properties.getLeft();
        // -1 marks that no left value is set; readStyleValue maps -1 back to null.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        // Columns unused by the stored type keep these zero defaults, so every insert placeholder
        // is still bound.
        int keywordEnumerationValue = 0;
        int lengthUnit = 0;
        double lengthNumber = 0.0;
        double percentagePercentage = 0.0;

        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Each cast relies on getValueType agreeing with the concrete class. An unknown type
            // throws before any parameter is bound.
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

                case StyleValue.VALUE_PERCENTAGE: // percentage
                    StylePercentage stylePercentage = (StylePercentage)value;
                    percentagePercentage = stylePercentage.getPercentage();
                    break;

                default:
                    throw new RepositoryException("LeftAccessor: Unknown " +
                                                  "StyleValue " + valueType);
            }
        }

        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
        pstmt.setDouble(percentagePercentageIndex, percentagePercentage);
    }

    // javadoc inherited
    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
            throws SQLException, RepositoryException {
        // All columns are read whatever the type, and only those matching the stored type are
        // used. A SQL NULL in the type column reads as 0 and so ends in the exception below.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);
        double percentagePercentage = rs.getDouble(percentagePercentageIndex);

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

            case StyleValue.VALUE_PERCENTAGE: // percentage
                StylePercentage stylePercentage = new StylePercentage();
                stylePercentage.setPercentage(percentagePercentage);
                value = stylePercentage;
                break;

            default:
                throw new RepositoryException("LeftAccessor: Unknown " +
                                              "StyleValue " + valueType);
        }

        // No priority is kept when nothing was stored.
        if(null != value) {
            value.setPriority(priority);
        }
        // A null value here clears any left value set earlier.
        properties.setLeft(value);
    }
}
