/*
 * Moves the menu separator characters style property between StyleProperties and one row of a JDBC
 * style property table, using a value-type column, a priority column and a string column.
 * initialiseTable registers the three columns and keeps their indexes, so it must run before
 * writeStyleValue or readStyleValue. Writing flattens the StyleValue into the columns, and reading
 * rebuilds a StyleValue of the same type, priority and string.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MarinerMenuSeparatorCharactersAccessor implements PropertyAccessor {
    /**
     * Indexes from addColumn, used both as PreparedStatement parameter indexes and as ResultSet
     * column indexes; they stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int stringIndex;

    public MarinerMenuSeparatorCharactersAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_MENU_SEPC_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_MENU_SEPC_PRIORITY");
        stringIndex = propertyTable.addColumn("MRNR_MENU_SEPC_STR");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuSeparatorCharacters();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuSeparatorCharacters();
        
        // These defaults are written when the property is null, so the row records VALUE_NOT_SET
        // with priority 0 and a null string.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        String string = null;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {

                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit has no payload, so the string column stays null.
                    break;
                
                // string
                case StyleValue.VALUE_STRING:
                    StyleString styleString = (StyleString) value;
                    string = styleString.getString();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerMenuSeparatorCharactersAccessor: Unknown StyleValue "+
                         valueType);
            }
        }

        // All three parameters are bound on every call, unused ones included, so a reused
        // statement never carries a value over from an earlier row.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setString(stringIndex, string);
    }

    public void readStyleValue(StyleProperties properties,
        ResultSet rs) throws SQLException, RepositoryException {

        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        String string = rs.getString(stringIndex);
        
        StyleValue value = null;

        switch (valueType) {

            // A not-set row yields null, and the stored priority is ignored.
            case StyleValue.VALUE_NOT_SET:
                break;
                
            case StyleValue.VALUE_INHERIT:
                value = new StyleInherit();
                break;

            case StyleValue.VALUE_STRING:
                StyleString styleString = new StyleString();
                styleString.setString(string);
                value = styleString;
                break;

            default:
                throw new RepositoryException
                    ("MarinerMenuSeparatorCharactersAccessor: Unknown StyleValue "+
                     valueType);
        }

        // Example: a row holding VALUE_STRING, priority 2 and a string gives a StyleString with
        // that string and priority 2.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted type, so a not-set row clears the property to null.
        properties.setMarinerMenuSeparatorCharacters(value);
    }
}
