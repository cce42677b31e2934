/*
 * Maps the background-image style value to five columns and back: value type, priority, a URI, a
 * component URI and a keyword enumeration value. initialiseTable must be called first; it
 * registers the columns and keeps their indices for both the PreparedStatement filled by
 * writeStyleValue and the ResultSet read by readStyleValue. URI and component URI values go to
 * separate columns, so the stored value type alone tells which one holds data. Inherit, keyword
 * and unset values are also handled; any other type throws RepositoryException.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BackgroundImageAccessor implements PropertyAccessor {
    /**
     * Column positions from addColumn, shared by writing and reading.
     */
    int valueTypeIndex;
    int priorityIndex;
    int uriURIIndex;
    int componenturiURIIndex;
    int keywordEnumerationValueIndex;
    

    public void initialiseTable(JDBCStylePropertyTable table) {
        
        valueTypeIndex = 
            table.addColumn("BG_IMG_SYNTAX");
        priorityIndex = 
            table.addColumn("BG_IMG_PRIORITY");
        uriURIIndex = 
            table.addColumn("BG_IMG_URI");
        componenturiURIIndex = 
            table.addColumn("BG_IMG_CMP_URI");
        keywordEnumerationValueIndex = 
            table.addColumn("BG_IMG_KEYWD");
    }
    
    public StyleValue getStyleValue(StyleProperties properties) {
        
        return properties.getBackgroundImage();
    }
    
    public void writeStyleValue(StyleProperties properties,
            PreparedStatement pstmt)
            throws SQLException, RepositoryException { 
        StyleValue value = properties.getBackgroundImage();
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        
        // The strings default to null rather than 0, so unused URI columns are written as SQL NULL
        // through setString.
        String uriURI = null;
        String componenturiURI = null;
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            switch (valueType) {
                
                // component URI
                case StyleValue.VALUE_COMPONENT_URI: {
                    // Only the component URI column gets the string; the plain URI column stays
                    // null.
                    StyleComponentURI styleComponentURI = (StyleComponentURI)value;
                    
                    componenturiURI = styleComponentURI.getURI();
                    
                    break;
                }
                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit stores nothing beyond type and priority.
                    break;
                // keyword
                case StyleValue.VALUE_KEYWORD: {
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    
                    keywordEnumerationValue =
                        styleKeyword.getEnumerationValue();
                    
                    break;
                }
                // URI
                case StyleValue.VALUE_URI: {
                    // A plain URI goes to its own column, leaving the component URI null.
                    StyleURI styleURI = (StyleURI)value;
                    
                    uriURI = styleURI.getURI();
                    
                    break;
                }
                default:
                    // Thrown before any parameter is bound.
                    throw new RepositoryException(
                            "BackgroundImageAccessor: Unknown StyleValue "
                            + valueType);
            }
        }
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setString(uriURIIndex, uriURI);
        pstmt.setString(componenturiURIIndex, componenturiURI);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }
    
    public void readStyleValue(StyleProperties properties,
            ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        
        // Both URI columns are read for every row; the switch below picks the one matching the
        // stored type, and getString yields null for an SQL NULL.
        String uriURI = rs.getString(uriURIIndex);
        String componenturiURI = rs.getString(componenturiURIIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;
        
        switch (valueType) {
            
            // component URI
            case StyleValue.VALUE_COMPONENT_URI: {
                // Rebuilt from the component URI column only; a null read back is set as it is.
                StyleComponentURI styleComponentURI = new StyleComponentURI();
                
                styleComponentURI.setURI(componenturiURI);
                
                value = styleComponentURI;
                break;
            }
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
            // URI
            case StyleValue.VALUE_URI: {
                // Rebuilt from the plain URI column only.
                StyleURI styleURI = new StyleURI();
                
                styleURI.setURI(uriURI);
                
                value = styleURI;
                break;
            }
            // Unset rows give a null value, which is passed to setBackgroundImage.
            case StyleValue.VALUE_NOT_SET: {
                break;
            }
            default:
                throw new RepositoryException(
                        "BackgroundImageAccessor: Unknown " + "StyleValue " +
                        valueType);
        }
        // Priority is applied only to a rebuilt value.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setBackgroundImage(value);
    }
    
}
