package com.ixlaria.mcs.old.accessors.jdbc.themes;

import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.themes.StyleInherit;
import com.ixlaria.mcs.old.themes.StyleKeyword;
import com.ixlaria.mcs.old.themes.StyleLength;
import com.ixlaria.mcs.old.themes.StylePercentage;
import com.ixlaria.mcs.old.themes.StyleProperties;
import com.ixlaria.mcs.old.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * This is the accessor class for the attribute 'height'.
 */
public class HeightAccessor
        implements PropertyAccessor {
        // Column index within set.
        int valueTypeIndex;
        int priorityIndex;
        int keywordEnumerationValueIndex;
        int lengthUnitIndex;
        int lengthNumberIndex;
        int percentagePercentageIndex;

        /**
         * Each index is the 1-based position addColumn returns, used both as the PreparedStatement
         * parameter and the ResultSet column, so these calls must stay in this order.
         */
        public void initialiseTable(JDBCStylePropertyTable table) {
            // Must create the columns in the same order as the indexes above.
            // Simplest way to do this is call in the ordering of the index
            // definitions.
            valueTypeIndex = table.addColumn("HGT_SYNTAX");
            priorityIndex = table.addColumn("HGT_PRIORITY");
            keywordEnumerationValueIndex = table.addColumn("HGT_KEYWD");
            lengthUnitIndex = table.addColumn("HGT_LEN_UNT");
            lengthNumberIndex = table.addColumn("HGT_LEN_NUM");
            percentagePercentageIndex = table.addColumn("HGT_PRCNT");

        }

        public StyleValue getStyleValue(StyleProperties properties) {
            return properties.getHeight();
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
            StyleValue value = properties.getHeight();

            // A null value is written as type -1 with every data column zero; readStyleValue maps
            // -1 back to null.
            int valueType = -1;
            int priority = 0;
            int keywordEnumerationValue = 0;
            int lengthUnit = 0;
            double lengthNumber = 0;
            double percentagePercentage = 0;

            if(value != null) {
                valueType = value.getValueType();
                priority = value.getPriority();

                // Only the columns of the matching type get real data. The casts rely on
                // getValueType agreeing with the value's class, otherwise a ClassCastException is
                // thrown.
                switch(valueType) {
                // Type 4 is read back as StyleInherit and needs no data columns.
                case 4:
                    break;
                case 6:
                    StyleKeyword styleKeyword = (StyleKeyword)value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                // Length keeps unit and number in two columns; percentage uses its own column, so
                // both can coexist in the table layout.
                case 7:
                    StyleLength styleLength = (StyleLength)value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;
                case 11:
                    StylePercentage stylePercentage = (StylePercentage)value;
                    percentagePercentage = stylePercentage.getPercentage();
                    break;
                default:
                    // Thrown before any parameter is bound, so this property's columns stay unset
                    // in the statement.
                    throw new RepositoryException(
                        "HeightAccessor: Unknown StyleValue " + valueType);
                }
            }

            // All six columns are bound on every write, unused ones as 0, so the insert has no
            // unset placeholder.
            pstmt.setInt(valueTypeIndex,       valueType);
            pstmt.setInt(priorityIndex,        priority);
            pstmt.setInt(keywordEnumerationValueIndex,
                         keywordEnumerationValue);
            pstmt.setInt(lengthUnitIndex,
                         lengthUnit);
            pstmt.setDouble(lengthNumberIndex,
                         lengthNumber);
            pstmt.setDouble(percentagePercentageIndex,
                         percentagePercentage);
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
            // All columns are read whatever the type; getInt and getDouble return 0 for SQL NULL,
            // so a NULL syntax column reaches the default branch and throws.
            int valueType = rs.getInt(valueTypeIndex);
            int priority = rs.getInt(priorityIndex);
            int keywordEnumerationValue = rs.getInt(
                                              keywordEnumerationValueIndex);
            int lengthUnit = rs.getInt(lengthUnitIndex);
            double lengthNumber = rs.getDouble(lengthNumberIndex);
            double percentagePercentage = rs.getDouble(percentagePercentageIndex);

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
            case 11:
                StylePercentage stylePercentage = new StylePercentage();
                stylePercentage.setPercentage(percentagePercentage);
                value = stylePercentage;
                break;
            default:
                throw new RepositoryException(
                    "HeightAccessor: Unknown StyleValue " + valueType);
            }

            // A -1 row clears the property and its stored priority is ignored.
            if (null != value) {
                value.setPriority(priority);
            }

            properties.setHeight(value);
        }
}
