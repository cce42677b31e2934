/*
 * Moves the paragraph gap style property between StyleProperties and one row of a JDBC style
 * property table, using four columns: value type, priority, length unit and length number.
 * initialiseTable registers the columns and keeps their indexes, and it must run before either
 * read or write. A length is split into its integer unit and double number when written, and both
 * are rejoined into a new StyleLength when read. Only inherit and length values are accepted.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MarinerParagraphGapAccessor implements PropertyAccessor {
    /**
     * Indexes from addColumn, shared by the statement parameters and the result set columns; they
     * stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int lengthUnitIndex;
    int lengthNumberIndex;

    public MarinerParagraphGapAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_PARA_GAP_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_PARA_GAP_PRIORITY");
        lengthUnitIndex = propertyTable.addColumn("MRNR_PARA_GAP_LEN_UNT");
        lengthNumberIndex = propertyTable.addColumn("MRNR_PARA_GAP_LEN_NUM");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerParagraphGap();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerParagraphGap();
        
        // Defaults written for a null property: VALUE_NOT_SET, priority 0, unit 0 and number 0.0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int lengthUnit = 0;
        double lengthNumber = 0.0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {

                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit leaves both length columns at their zero defaults.
                    break;
                
                // length
                case StyleValue.VALUE_LENGTH:
                    // Unit and number go to separate columns and must both be written, because
                    // readStyleValue rebuilds the length from the pair.
                    StyleLength styleLength = (StyleLength) value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerParagraphGapAccessor: Unknown StyleValue "+
                         valueType);
            }
        }

        // Every parameter is bound on each call, so a reused statement cannot keep an earlier
        // row's length.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
    }

    public void readStyleValue(StyleProperties properties,
        ResultSet rs) throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);
        
        StyleValue value = null;

        switch (valueType) {

            case StyleValue.VALUE_NOT_SET:
                break;
                
            case StyleValue.VALUE_INHERIT:
                value = new StyleInherit();
                break;

            // Example: a row with VALUE_LENGTH, priority 1, unit u and number 1.5 gives a
            // StyleLength with unit u, number 1.5 and priority 1. The unit is passed through
            // unchanged.
            case StyleValue.VALUE_LENGTH:
                StyleLength styleLength = new StyleLength();
                styleLength.setUnit(lengthUnit);
                styleLength.setNumber(lengthNumber);
                value = styleLength;
                break;

            default:
                throw new RepositoryException
                    ("MarinerParagraphGapAccessor: Unknown StyleValue "+
                     valueType);
        }

        // A not-set row yields null, and its stored priority is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted type, so a not-set row clears the property to null.
        properties.setMarinerParagraphGap(value);
    }
}
