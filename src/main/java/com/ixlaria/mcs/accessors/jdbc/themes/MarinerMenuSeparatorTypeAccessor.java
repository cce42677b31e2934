/*
 * Moves the menu separator type style property between StyleProperties and one row of a JDBC style
 * property table, using a value-type column, a priority column and a keyword enumeration column.
 * initialiseTable registers the columns and keeps their indexes, so it must run before
 * writeStyleValue or readStyleValue. Only inherit and keyword values are stored, and any other
 * value type makes both directions throw RepositoryException.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MarinerMenuSeparatorTypeAccessor implements PropertyAccessor {
    /**
     * Indexes from addColumn, used as both statement parameter and result set column indexes; they
     * stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;

    public MarinerMenuSeparatorTypeAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_MENU_SEPT_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_MENU_SEPT_PRIORITY");
        keywordEnumerationValueIndex = propertyTable.addColumn("MRNR_MENU_SEPT_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuSeparatorType();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuSeparatorType();
        
        // Defaults written for a null property: VALUE_NOT_SET, priority 0 and keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {

                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit has no payload, so the keyword column keeps 0.
                    break;
                
                // keyword
                case StyleValue.VALUE_KEYWORD:
                    // Only the keyword's enumeration integer is kept. A 0 in this column is
                    // meaningful only when the type column says keyword, because every other row
                    // also writes 0.
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = 
                        styleKeyword.getEnumerationValue();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerMenuSeparatorTypeAccessor: Unknown StyleValue "+
                         valueType);
            }
        }

        // All three parameters are bound on every call, so no earlier row's value stays on a
        // reused statement.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    public void readStyleValue(StyleProperties properties,
        ResultSet rs) throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;

        // Example: a row with VALUE_INHERIT, priority 2 and keyword 5 gives a StyleInherit with
        // priority 2, and the 5 is ignored.
        switch (valueType) {

            case StyleValue.VALUE_NOT_SET:
                break;
                
            case StyleValue.VALUE_INHERIT:
                value = new StyleInherit();
                break;

            case StyleValue.VALUE_KEYWORD:
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;

            default:
                throw new RepositoryException
                    ("MarinerMenuSeparatorTypeAccessor: Unknown StyleValue "+
                     valueType);
        }

        // A not-set row yields null, so its stored priority is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted type, so a not-set row clears the property to null.
        properties.setMarinerMenuSeparatorType(value);
    }
}
