/*
 * Converts the MarinerRows style value to and from three integer columns: type, priority and
 * integer payload. initialiseTable registers the columns and keeps their indexes. writeStyleValue
 * binds the value to a PreparedStatement through those indexes, and readStyleValue rebuilds it
 * from a ResultSet through the same ones. Only inherit and integer values are handled, and any
 * other type raises RepositoryException in both directions. initialiseTable must run before either
 * transfer method, because the index fields stay 0 until it does.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleInteger;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * PropertyAccessor for the MarinerRows property.
 * 
 */
public class MarinerRowsAccessor
        implements PropertyAccessor {

    /**
     * Indexes returned by addColumn, shared by the write and read paths so that each part of the
     * value goes to and comes from the same column position.
     */
    int valueTypeIndex;
    int priorityIndex;
    int integerIntegerIndex;
    
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("MRNR_TXT_IN_ROWS_SYNTAX");
        priorityIndex = table.addColumn("MRNR_TXT_IN_ROWS_PRIORITY");
        integerIntegerIndex = table
                .addColumn("MRNR_TXT_IN_ROWS_INT");
    }


    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerRows();
    }

    public void writeStyleValue(StyleProperties properties,
                                    PreparedStatement pstmt)
            throws SQLException, RepositoryException {
                
        StyleValue value = properties.getMarinerRows();
        
        // These defaults stand for an absent value, so a null property is written as VALUE_NOT_SET
        // with priority 0 and integer 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int integerInteger = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_INTEGER: // integer
                StyleInteger integer = (StyleInteger) value;
                integerInteger = integer.getInteger();
                break;
            default:
                // Thrown before any parameter is bound, so an unsupported type leaves this
                // property's placeholders untouched in the statement.
                throw new RepositoryException(
                        "MarinerRowsAccessor: Unknown StyleValue " +
                        valueType);
            }
        }
        // All three parameters are bound on every path that gets here, so no placeholder is left
        // unset; an inherit value writes its priority with integer 0.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(integerIntegerIndex, integerInteger);
    }

    public void readStyleValue(StyleProperties properties,
                                   ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int integerInteger = rs.getInt(integerIntegerIndex);
        
        // Example: a row of (VALUE_INTEGER, 2, 3) becomes a StyleInteger of 3 with priority 2. The
        // integer column is read for every row but used only in that case.
        StyleValue value = null;
        switch (valueType) {
        case StyleValue.VALUE_NOT_SET:
            break;
        case StyleValue.VALUE_INHERIT: // inherit
            value = new StyleInherit();
            break;
        case StyleValue.VALUE_INTEGER: // integer
            StyleInteger integer = new StyleInteger();
            integer.setInteger(integerInteger);
            value = integer;
            break;
        default:
            throw new RepositoryException(
                    "MarinerRowsAccessor: Unknown StyleValue " + valueType);
        }
        // VALUE_NOT_SET leaves value null, and that null is still passed to setMarinerRows,
        // clearing any earlier value; an unknown type throws first and leaves the property as it
        // was.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setMarinerRows(value);
    }
}
