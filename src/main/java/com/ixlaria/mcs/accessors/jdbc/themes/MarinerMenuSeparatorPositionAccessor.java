/*
 * Moves the menu separator position style property between StyleProperties and one row of a JDBC
 * style property table, using a value-type column, a priority column and a keyword enumeration
 * column. initialiseTable registers the columns and keeps their indexes, and it must run before
 * either read or write. Only inherit and keyword values are accepted, and any other type makes
 * both directions throw RepositoryException.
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

public class MarinerMenuSeparatorPositionAccessor implements PropertyAccessor {
    /**
     * Indexes from addColumn, used as both statement parameter and result set column indexes; they
     * stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;

    public MarinerMenuSeparatorPositionAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_MENU_SEPP_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_MENU_SEPP_PRIORITY");
        keywordEnumerationValueIndex = propertyTable.addColumn("MRNR_MENU_SEPP_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuSeparatorPosition();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuSeparatorPosition();
        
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
                    // Inherit leaves the keyword column at 0.
                    break;
                
                // keyword
                case StyleValue.VALUE_KEYWORD:
                    // The keyword is stored as its enumeration integer. A 0 here is ambiguous
                    // without the type column, because inherit and not-set rows also write 0.
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = 
                        styleKeyword.getEnumerationValue();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerMenuSeparatorPositionAccessor: Unknown StyleValue "+
                         valueType);
            }
        }

        // All three parameters are bound on every call, so a reused statement never keeps an
        // earlier row's keyword.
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

        // The type column alone picks the class to build. Example: VALUE_KEYWORD with priority 1
        // and keyword 3 gives a StyleKeyword whose enumeration value is 3 and whose priority is 1.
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
                    ("MarinerMenuSeparatorPositionAccessor: Unknown StyleValue "+
                     valueType);
        }

        // A not-set row yields null, and its stored priority is discarded.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted type, so a not-set row clears the property.
        properties.setMarinerMenuSeparatorPosition(value);
    }
}
