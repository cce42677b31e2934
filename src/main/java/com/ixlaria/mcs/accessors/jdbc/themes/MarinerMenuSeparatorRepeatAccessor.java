/*
 * Moves the menu separator repeat style property between StyleProperties and one row of a JDBC
 * style property table, using a value-type column, a priority column and a numeric column stored
 * as a double. initialiseTable must run first to register the columns and keep their indexes.
 * writeStyleValue accepts only inherit or number values, and readStyleValue rebuilds the matching
 * StyleValue from the type column.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleNumber;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MarinerMenuSeparatorRepeatAccessor implements PropertyAccessor {
    /**
     * Indexes from addColumn, shared by the statement parameters and the result set columns; they
     * stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int numberIndex;

    public MarinerMenuSeparatorRepeatAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_MENU_SEPR_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_MENU_SEPR_PRIORITY");
        numberIndex = propertyTable.addColumn("MRNR_MENU_SEPR_NUM");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuSeparatorRepeat();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuSeparatorRepeat();
        
        // Defaults written for a null property: VALUE_NOT_SET, priority 0 and number 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        double number = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {

                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit leaves the number column at 0.
                    break;
                
                // number
                case StyleValue.VALUE_NUMBER:
                    // Example: a StyleNumber of 3 with priority 1 is written as VALUE_NUMBER, 1
                    // and 3.0, and read back as a StyleNumber of 3.0 with priority 1.
                    StyleNumber styleNumber = (StyleNumber) value;
                    number = styleNumber.getNumber();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerMenuSeparatorRepeatAccessor: Unknown StyleValue "+
                         valueType);
            }
        }

        // Every parameter is bound on each call, so a reused statement cannot keep an earlier
        // row's number.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setDouble(numberIndex, number);
    }

    public void readStyleValue(StyleProperties properties,
        ResultSet rs) throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        double number = rs.getDouble(numberIndex);
        
        StyleValue value = null;

        // A number column of 0 is read as a real value only when the type is VALUE_NUMBER;
        // otherwise it is ignored.
        switch (valueType) {

            case StyleValue.VALUE_NOT_SET:
                break;
                
            case StyleValue.VALUE_INHERIT:
                value = new StyleInherit();
                break;

            case StyleValue.VALUE_NUMBER:
                StyleNumber styleNumber = new StyleNumber();
                styleNumber.setNumber(number);
                value = styleNumber;
                break;

            default:
                throw new RepositoryException
                    ("MarinerMenuSeparatorRepeatAccessor: Unknown StyleValue "+
                     valueType);
        }

        // A not-set row yields null, and its stored priority is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted type, so a not-set row clears the property to null.
        properties.setMarinerMenuSeparatorRepeat(value);
    }
}
