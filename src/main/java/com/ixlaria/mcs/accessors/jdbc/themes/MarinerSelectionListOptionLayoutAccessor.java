/*
 * Converts the MarinerSelectionListOptionLayout style value between a StyleValue object and three
 * integer columns: type, priority and keyword enumeration value. initialiseTable registers the
 * columns and records their indexes. writeStyleValue binds the value to a PreparedStatement, and
 * readStyleValue rebuilds it from a ResultSet through the same indexes. Only inherit and keyword
 * values are handled, and any other type raises RepositoryException in both directions.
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
 * PropertyAccessor for the MarinerSelectionListOptionLayout property.
 * 
 */
public class MarinerSelectionListOptionLayoutAccessor
        implements PropertyAccessor {

    /**
     * These stay 0 until initialiseTable runs, so it must be called before any read or write. The
     * same index serves as both parameter and column position.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;
    
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("MRNR_LST_OPT_SYNTAX");
        priorityIndex = table.addColumn("MRNR_LST_OPT_PRIORITY");
        keywordEnumerationValueIndex = table
                .addColumn("MRNR_LST_OPT_KEYWD");
    }


    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerSelectionListOptionLayout();
    }

    public void writeStyleValue(StyleProperties properties,
                                    PreparedStatement pstmt)
            throws SQLException, RepositoryException {
                
        StyleValue value =
                properties.getMarinerSelectionListOptionLayout();
        
        // For a null property all three columns are written as VALUE_NOT_SET, 0 and 0.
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
                // The cast relies on getValueType reporting VALUE_KEYWORD only for StyleKeyword
                // instances; only the keyword's enumeration value is stored.
                StyleKeyword keyword = (StyleKeyword) value;
                keywordEnumerationValue = keyword.getEnumerationValue();
                break;
            default:
                throw new RepositoryException(
                        "MarinerSelectionListOptionLayoutAccessor: " +
                        "Unknown StyleValue " + valueType);
            }
        }
        // Every parameter is bound on each path that reaches here; for an inherit value the
        // keyword column gets 0.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    public void readStyleValue(StyleProperties properties,
                                   ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        // Read for every row; a SQL NULL here comes back as 0 from getInt, and the number matters
        // only for keyword rows.
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;
        switch (valueType) {
        case StyleValue.VALUE_NOT_SET:
            break;
        case StyleValue.VALUE_INHERIT: // inherit
            value = new StyleInherit();
            break;
        // Example: a row of (VALUE_KEYWORD, 1, 4) becomes a StyleKeyword with enumeration value 4
        // and priority 1.
        case StyleValue.VALUE_KEYWORD: // keyword
            StyleKeyword keyword = new StyleKeyword();
            keyword.setEnumerationValue(keywordEnumerationValue);
            value = keyword;
            break;
        default:
            throw new RepositoryException(
                    "MarinerSelectionListOptionLayoutAccessor: " +
                    "Unknown StyleValue " + valueType);
        }
        if (null != value) {
            value.setPriority(priority);
        }
        // When the type was VALUE_NOT_SET this sets null and clears any earlier value; an unknown
        // type has already thrown, so the property is left as it was.
        properties.setMarinerSelectionListOptionLayout(value);
    }
}
