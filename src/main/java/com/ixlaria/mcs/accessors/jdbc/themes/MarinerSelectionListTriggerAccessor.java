/*
 * Persists the MarinerSelectionListTrigger style value in three integer columns (type, priority,
 * keyword enumeration value) and reads it back. Calling initialiseTable adds those columns and
 * saves their indexes. writeStyleValue then copies the property into a PreparedStatement, and
 * readStyleValue turns a ResultSet row back into a StyleInherit, a StyleKeyword or null. Any value
 * type other than inherit or keyword makes both transfer methods throw RepositoryException.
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

/**
 * PropertyAccessor for the MarinerSelectionListTrigger property.
 * 
 */
public class MarinerSelectionListTriggerAccessor implements PropertyAccessor {

    /**
     * The write path and the read path share these indexes, so the statement and the result set
     * must present the columns at these positions.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;
    
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("MRNR_LST_TRG_SYNTAX");
        priorityIndex = table.addColumn("MRNR_LST_TRG_PRIORITY");
        keywordEnumerationValueIndex = table
                .addColumn("MRNR_LST_TRG_KEYWD");
    }


    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerSelectionListTrigger();
    }

    public void writeStyleValue(StyleProperties properties,
                                    PreparedStatement pstmt)
            throws SQLException, RepositoryException {
                
        StyleValue value = properties.getMarinerSelectionListTrigger();
        
        // An absent property is encoded as VALUE_NOT_SET, priority 0 and keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                // Only the enumeration value of the keyword reaches the database.
                StyleKeyword keyword = (StyleKeyword) value;
                keywordEnumerationValue = keyword.getEnumerationValue();
                break;
            // Raised before any parameter is bound, so nothing for this property is set on the
            // statement.
            default:
                throw new RepositoryException(
                        "MarinerSelectionListTriggerAccessor: " +
                        "Unknown StyleValue " + valueType);
            }
        }
        // Each column is bound on every successful path; inherit writes 0 into the keyword column.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    public void readStyleValue(StyleProperties properties,
                                   ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        // Read unconditionally, with a SQL NULL arriving as 0 through getInt; only keyword rows
        // use it.
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;
        switch (valueType) {
        case StyleValue.VALUE_NOT_SET:
            break;
        case StyleValue.VALUE_INHERIT: // inherit
            value = new StyleInherit();
            break;
        // Example: (VALUE_KEYWORD, 0, 7) yields a StyleKeyword with enumeration value 7 and
        // priority 0.
        case StyleValue.VALUE_KEYWORD: // keyword
            StyleKeyword keyword = new StyleKeyword();
            keyword.setEnumerationValue(keywordEnumerationValue);
            value = keyword;
            break;
        default:
            throw new RepositoryException(
                    "MarinerSelectionListTriggerAccessor: " +
                    "Unknown StyleValue " + valueType);
        }
        // Null is left without a priority and still handed to setMarinerSelectionListTrigger, so a
        // VALUE_NOT_SET row clears the property; an unknown type has thrown by now and leaves it
        // unchanged.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setMarinerSelectionListTrigger(value);
    }
}
