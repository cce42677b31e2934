package com.ixlaria.mcs.old.accessors.jdbc.themes;

import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.themes.StyleInherit;
import com.ixlaria.mcs.old.themes.StyleKeyword;
import com.ixlaria.mcs.old.themes.StyleLength;
import com.ixlaria.mcs.old.themes.StyleProperties;
import com.ixlaria.mcs.old.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * This is the accessor class for the attribute 'letter-spacing'.
 */
public class LetterSpacingAccessor
        implements PropertyAccessor {
        // Column index within set.
        int valueTypeIndex;
        int priorityIndex;
        int keywordEnumerationValueIndex;
        int lengthUnitIndex;
        int lengthNumberIndex;

        /**
         * Each index is the 1-based position addColumn returns, used as both parameter and result
         * column number; keep the calls in this order.
         */
        public void initialiseTable(JDBCStylePropertyTable table) {
            // Must create the columns in the same order as the indexes above.
            // Simplest way to do this is call in the ordering of the index
            // definitions.
            valueTypeIndex = table.addColumn("LTR_SPC_SYNTAX");
            priorityIndex = table.addColumn("LTR_SPC_PRIORITY");
            keywordEnumerationValueIndex = table.addColumn("LTR_SPC_KEYWD");
            lengthUnitIndex = table.addColumn("LTR_SPC_LEN_UNT");
            lengthNumberIndex = table.addColumn("LTR_SPC_LEN_NUM");

        }

        public StyleValue getStyleValue(StyleProperties properties) {
            return properties.getLetterSpacing();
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
            StyleValue value = properties.getLetterSpacing();

            // A null value is stored as type -1 with zero data, and reads back as null.
            int valueType = -1;
            int priority = 0;
            int keywordEnumerationValue = 0;
            int lengthUnit = 0;
            double lengthNumber = 0;

            if(value != null) {
                valueType = value.getValueType();
                priority = value.getPriority();

                // Only the columns of the matching type carry data. The casts assume getValueType
                // agrees with the value's class, otherwise a ClassCastException is thrown.
                switch(valueType) {
                // Type 4 is read back as StyleInherit and stores only type and priority.
                case 4:
                    break;
                case 6:
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                case 7:
                    StyleLength styleLength = (StyleLength)value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;
                default:
                    // Thrown before any parameter is bound, so this property's columns stay unset.
                    throw new RepositoryException(
                        "LetterSpacingAccessor: Unknown StyleValue " + valueType);
                }
            }

            // All five columns are bound on every write, unused ones as 0, so no placeholder is
            // left unset.
            pstmt.setInt(valueTypeIndex,       valueType);
            pstmt.setInt(priorityIndex,        priority);
            pstmt.setInt(keywordEnumerationValueIndex,
                         keywordEnumerationValue);
            pstmt.setInt(lengthUnitIndex,
                         lengthUnit);
            pstmt.setDouble(lengthNumberIndex,
                         lengthNumber);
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
            // getInt and getDouble return 0 for SQL NULL, so a NULL syntax column reaches the
            // default branch and throws.
            int valueType = rs.getInt(valueTypeIndex);
            int priority = rs.getInt(priorityIndex);
            int keywordEnumerationValue = rs.getInt(
                                              keywordEnumerationValueIndex);
            int lengthUnit = rs.getInt(lengthUnitIndex);
            double lengthNumber = rs.getDouble(lengthNumberIndex);

            StyleValue value = null;

            switch(valueType) {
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
            case 7:
                StyleLength styleLength = new StyleLength();
                styleLength.setUnit(lengthUnit);
                styleLength.setNumber(lengthNumber);
                value = styleLength;
                break;
            default:
                throw new RepositoryException(
                    "LetterSpacingAccessor: Unknown StyleValue " + valueType);
            }

            // A -1 row clears the property and the stored priority is ignored.
            if (null != value) {
                value.setPriority(priority);
            }

            properties.setLetterSpacing(value);
        }
}
