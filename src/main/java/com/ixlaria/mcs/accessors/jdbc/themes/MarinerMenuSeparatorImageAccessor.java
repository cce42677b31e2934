/*
 * Moves the menu separator image style property between StyleProperties and one row of a JDBC
 * style property table, using five columns: value type, priority, URI, component URI and keyword
 * enumeration value. initialiseTable registers the columns and keeps their indexes, and it must
 * run before either read or write. writeStyleValue fills only the payload column that matches the
 * value's type and leaves the others at null or 0. readStyleValue then uses the type column to
 * decide which single payload column to read back into a new StyleValue.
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

public class MarinerMenuSeparatorImageAccessor implements PropertyAccessor {
    /**
     * Column indexes from addColumn, shared by the insert parameters and the result set columns;
     * they stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int uriIndex;
    int componentUriIndex;
    int keywordEnumerationValueIndex;

    public MarinerMenuSeparatorImageAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_MENU_SEPI_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_MENU_SEPI_PRIORITY");
        uriIndex = propertyTable.addColumn("MRNR_MENU_SEPI_URI");
        componentUriIndex = propertyTable.addColumn("MRNR_MENU_SEPI_CMP_URI");
        keywordEnumerationValueIndex = propertyTable.addColumn("MRNR_MENU_SEPI_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuSeparatorImage();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuSeparatorImage();
        
        // Defaults written when no value is set: VALUE_NOT_SET, priority 0, two null URIs and
        // keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        String uri = null;
        String componentUri = null;
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {

                // component URI
                case StyleValue.VALUE_COMPONENT_URI:
                    // A component URI goes to its own column, apart from the plain URI column, and
                    // the type column decides which one is read back.
                    StyleComponentURI styleComponentURI = 
                        (StyleComponentURI) value;
                    componentUri = styleComponentURI.getURI();
                    break;
                    
                // inherit
                case StyleValue.VALUE_INHERIT:
                    // Inherit has no payload, so all three payload columns keep their defaults.
                    break;
                
                // keyword
                case StyleValue.VALUE_KEYWORD:
                    // Only the keyword's enumeration integer is stored. A 0 in this column means
                    // nothing unless the type column says keyword, because every other type also
                    // writes 0 there.
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = 
                        styleKeyword.getEnumerationValue();
                    break;

                // URI
                case StyleValue.VALUE_URI:
                    StyleURI styleURI = (StyleURI) value;
                    uri = styleURI.getURI();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerMenuSeparatorImageAccessor: Unknown StyleValue "+
                         valueType);
            }
        }

        // Every parameter is bound on each call, even for payload columns that the type does not
        // use, so no value from an earlier row stays on a reused statement.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setString(uriIndex, uri);
        pstmt.setString(componentUriIndex, componentUri);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    public void readStyleValue(StyleProperties properties,
        ResultSet rs) throws SQLException, RepositoryException {

        // All five columns are read whatever the type; the switch below ignores the ones that the
        // type does not use.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        String uri = rs.getString(uriIndex);
        String componentUri = rs.getString(componentUriIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);
        
        StyleValue value = null;

        switch (valueType) {

            case StyleValue.VALUE_NOT_SET:
                break;
                
            // Example: a row with VALUE_COMPONENT_URI uses only the component URI column and gives
            // a StyleComponentURI, even if the plain URI column held a string.
            case StyleValue.VALUE_COMPONENT_URI:
                StyleComponentURI styleComponentURI = new StyleComponentURI();
                styleComponentURI.setURI(componentUri);
                value = styleComponentURI;
                break;

            case StyleValue.VALUE_INHERIT:
                value = new StyleInherit();
                break;

            case StyleValue.VALUE_KEYWORD:
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;

            // A VALUE_URI row rebuilds a StyleURI from the plain URI column alone.
            case StyleValue.VALUE_URI:
                StyleURI styleURI = new StyleURI();
                styleURI.setURI(uri);
                value = styleURI;
                break;

            // Type codes that writeStyleValue would never store are refused here too, so the
            // column set and the switch must change together.
            default:
                throw new RepositoryException
                    ("MarinerMenuSeparatorImageAccessor: Unknown StyleValue "+
                     valueType);
        }

        // A not-set row yields null, so its stored priority is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted type, so a not-set row clears the property to null.
        properties.setMarinerMenuSeparatorImage(value);
    }
}
