/*
 * Moves the menu orientation style property between the old StyleProperties and one row of a JDBC
 * style property table, using a value-type column, a priority column and a keyword enumeration
 * column. The type codes are written as literal numbers: -1 is stored when no value exists and is
 * read back as null, 4 maps to StyleInherit and 6 to StyleKeyword. initialiseTable must run before
 * either read or write.
 */
package com.ixlaria.mcs.old.accessors.jdbc.themes;

import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.themes.StyleInherit;
import com.ixlaria.mcs.old.themes.StyleKeyword;
import com.ixlaria.mcs.old.themes.StyleProperties;
import com.ixlaria.mcs.old.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MarinerMenuOrientationAccessor implements PropertyAccessor {
    /**
     * Indexes from addColumn, used as both statement parameter and result set column indexes; they
     * stay 0 until initialiseTable runs, and JDBC indexes start at 1.
     */
    int valueTypeIndex;
    int priorityIndex;
    int keywordEnumerationValueIndex;

    public MarinerMenuOrientationAccessor() {
    }

    public void initialiseTable(JDBCStylePropertyTable propertyTable) {
        valueTypeIndex = propertyTable.addColumn("MRNR_MENU_ORN_SYNTAX");
        priorityIndex = propertyTable.addColumn("MRNR_MENU_ORN_PRIORITY");
        keywordEnumerationValueIndex = propertyTable.addColumn("MRNR_MENU_ORN_KEYWD");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMenuOrientation();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMenuOrientation();
        
        // A null property writes -1 with priority 0 and keyword 0, and readStyleValue turns -1
        // back into null.
        int valueType = -1;
        int priority = 0;
        int keywordEnumerationValue = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            // A round trip holds only if getValueType on the old StyleInherit and StyleKeyword
            // returns these same literals, since readStyleValue builds those classes from 4 and 6.
            switch (valueType) {

                // inherit
                case 4:
                    break;
                
                // keyword
                case 6:
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = 
                        styleKeyword.getEnumerationValue();
                    break;

                default:
                    throw new RepositoryException
                        ("MarinerMenuOrientationAccessor: Unknown StyleValue "+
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

        // Example: a row holding 6, priority 2 and keyword 1 gives a StyleKeyword with enumeration
        // value 1 and priority 2.
        switch (valueType) {

            case -1:
                break;
                
            case 4:
                value = new StyleInherit();
                break;

            case 6:
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;

            // Any code other than -1, 4 or 6 is refused, matching what writeStyleValue can store.
            default:
                throw new RepositoryException
                    ("MarinerMenuOrientationAccessor: Unknown StyleValue "+
                     valueType);
        }

        // A row of -1 yields null, and its stored priority is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // This runs for every accepted code, so a row of -1 clears the property to null.
        properties.setMarinerMenuOrientation(value);
    }
}
