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
 * 
 * This is the accessor class for the attribute 'font-weight'.
 */
public class FontWeightAccessor implements PropertyAccessor {
        // Column index within set.
        int valueTypeIndex;
        int priorityIndex;
        int keywordEnumerationValueIndex;

        /**
         * Each index is the 1-based position addColumn returns, which is also the JDBC parameter
         * and ResultSet column number, so the order of these calls fixes this property's column
         * layout.
         */
        public void initialiseTable(JDBCStylePropertyTable table) {
            // Must create the columns in the same order as the indexes above.
            // Simplest way to do this is call in the ordering of the index
            // definitions.
            valueTypeIndex = table.addColumn("FONT_WGT_SYNTAX");
            priorityIndex = table.addColumn("FONT_WGT_PRIORITY");
            keywordEnumerationValueIndex = table.addColumn("FONT_WGT_KEYWD");
        }

        public StyleValue getStyleValue(StyleProperties properties) {
            return properties.getFontWeight();
        }

        // Comment inherited from PropertyAccessor interface
        /**
         * @param properties - the StyleProperties containing the
         * StyleValue
         * @param pstmt - the PreparedStatement obtained from the JDBC
         * connection.
         * @throws SQLException if there is a underlying JDBC problem.
         * @throws RepositoryException if there are any other problems.
         */
        public void writeStyleValue(StyleProperties properties,
                                    PreparedStatement pstmt)
                throws SQLException, RepositoryException {
            StyleValue value = properties.getFontWeight();

            // A null value is written as type -1 with zero data, which readStyleValue turns back
            // into null.
            int valueType = StyleValue.VALUE_NOT_SET;
            int priority = 0;
            int keywordEnumerationValue = 0;

            if(value != null) {
                valueType = value.getValueType();
                priority = value.getPriority();

                // The type code decides which columns carry data; the cast assumes the value's
                // class matches its code, otherwise a ClassCastException is thrown.
                switch(valueType) {
                // Type 4 is read back as StyleInherit and stores no data beyond type and priority.
                case StyleValue.VALUE_INHERIT:
                    break;
                case StyleValue.VALUE_KEYWORD:
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                default:
                    // An unsupported type is rejected before any parameter is set, so none of this
                    // property's columns are bound.
                    throw new RepositoryException(
                        "FontWeightAccessor: Unknown StyleValue " + valueType);
                }
            }

            // Every column is bound on every write, unused ones as 0, so the insert never has an
            // unset placeholder.
            pstmt.setInt(valueTypeIndex,       valueType);
            pstmt.setInt(priorityIndex,        priority);
            pstmt.setInt(keywordEnumerationValueIndex,
                         keywordEnumerationValue);
        }

        // Comment inherited from PropertyAccessor interface
        /**
         * @param properties - the StyleProperties to receive the
         * StyleValue
         * @param rs - the ResultSet obtained from the JDBC
         * connection.
         * @throws SQLException if there is a underlying JDBC problem.
         * @throws RepositoryException if there are any other problems.
         */
        public void readStyleValue(StyleProperties properties,
                                   ResultSet rs)
                throws SQLException, RepositoryException {
            // getInt returns 0 for SQL NULL, so a NULL syntax column falls to the default branch
            // and throws.
            int valueType = rs.getInt(valueTypeIndex);
            int priority = rs.getInt(priorityIndex);
            int keywordEnumerationValue = rs.getInt(
                                              keywordEnumerationValueIndex);

            StyleValue value = null;

            switch(valueType) {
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
                throw new RepositoryException(
                    "FontWeightAccessor: Unknown StyleValue " + valueType);
            }

            // Priority is only applied when a value exists; for type -1 the stored priority is
            // ignored and the property is cleared.
            if (null != value) {
                value.setPriority(priority);
            }

            properties.setFontWeight(value);
        }
}
