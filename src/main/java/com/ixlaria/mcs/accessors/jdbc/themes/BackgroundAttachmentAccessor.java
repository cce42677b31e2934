/*
 * Maps the background-attachment style value of a StyleProperties to three columns and back: value
 * type, priority and keyword enumeration value. initialiseTable must run first, because it
 * registers the columns with the table and keeps the returned indices, which writeStyleValue uses
 * as PreparedStatement parameter indices and readStyleValue as ResultSet column indices. Only
 * inherit, keyword and unset values are handled; any other type throws RepositoryException in both
 * directions.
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

public class BackgroundAttachmentAccessor implements PropertyAccessor {
    /**
     * Column positions returned by addColumn; they stay 0 until initialiseTable runs.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;
    

    public void initialiseTable(JDBCStylePropertyTable table) {
        
        valueTypeIndex = 
            table.addColumn("BG_ATTMNT_SYNTAX");
        priorityIndex = 
            table.addColumn("BG_ATTMNT_PRIORITY");
        keywordEnumerationValueIndex = 
            table.addColumn("BG_ATTMNT_KEYWD");
    }
    
    public StyleValue getStyleValue(StyleProperties properties) {
        
        return properties.getBackgroundAttachment();
    }
    
    public void writeStyleValue(StyleProperties properties,
            PreparedStatement pstmt)
            throws SQLException, RepositoryException { 
        StyleValue value = properties.getBackgroundAttachment();
        // A null value is stored as VALUE_NOT_SET with priority 0 and keyword 0, so every
        // parameter is still bound.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            switch (valueType) {
                
                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit carries no data beyond type and priority, so the keyword column
                    // keeps 0.
                    break;
                // keyword
                case StyleValue.VALUE_KEYWORD: {
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    
                    keywordEnumerationValue =
                        styleKeyword.getEnumerationValue();
                    
                    break;
                }
                default:
                    // Thrown before any parameter is set, so none of this property's parameters
                    // are bound.
                    throw new RepositoryException(
                            "BackgroundAttachmentAccessor: Unknown StyleValue "
                            + valueType);
            }
        }
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }
    
    public void readStyleValue(StyleProperties properties,
            ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;
        
        // The stored type decides which object is rebuilt; the keyword column is read for every
        // row but used only for keywords.
        switch (valueType) {
            
            // inherit
            case StyleValue.VALUE_INHERIT: {
                value = new StyleInherit();
                
                break;
            }
            // keyword
            case StyleValue.VALUE_KEYWORD: {
                StyleKeyword styleKeyword = new StyleKeyword();
                
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                
                value = styleKeyword;
                break;
            }
            // An unset type leaves value null, so null is passed to setBackgroundAttachment.
            case StyleValue.VALUE_NOT_SET: {
                break;
            }
            default:
                throw new RepositoryException(
                        "BackgroundAttachmentAccessor: Unknown " + "StyleValue " +
                        valueType);
        }
        // Priority applies only to a rebuilt value; for an unset row the stored priority is
        // ignored.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBackgroundAttachment(value);
    }
    
}
