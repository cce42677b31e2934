package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleNumber;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class to access a style value to and from the a database.
 *
 */
public class MarinerImageRepeatCountAccessor implements PropertyAccessor{

    /** Index of value type column in table */
    int valueTypeIndex;

    /** Index of priority column in table */
    int priorityIndex;

    /** Index of keyword column for core property in table */
    int keywordEnumerationValueIndex;

    /** Index of number number column for core property in table */
    int numberNumberIndex;

    /**
     * Initialise the style value accessor.
     *
     * @param table manager for jdbc table being build.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {

        // These indexes are the JDBC positions used by both the write and the read, so this must
        // run first. Until it does, each index is 0, which JDBC rejects because positions start at
        // 1.
        this.valueTypeIndex =
            table.addColumn("MRNR_IMG_RPT_CNT_SYNTAX");
        this.priorityIndex =
            table.addColumn("MRNR_IMG_RPT_CNT_PRIORITY");
        this.keywordEnumerationValueIndex =
            table.addColumn("MRNR_IMG_RPT_CNT_KEYWD");
        this.numberNumberIndex =
            table.addColumn("MRNR_IMG_RPT_CNT_NUM");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerImageRepeatCount();
    }

    /**
     * Write the mandatory style value to the database.
     *
     * @param properties collection of style properties
     * @param pstmt JDBC prepared statement to use.
     * @throws SQLException if the data cannot be written.
     */
    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerImageRepeatCount();

        // set up the fields to write to the database
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        // The keyword and number columns are both written on every row, but at most one carries
        // data. The other keeps its 0, so a keyword whose enumeration value is 0 can only be told
        // apart by the syntax column.
        int keywordEnumerationValue = 0;
        double numberNumber = 0;

        // if we have a non-null value then record the details of the value in
        // the database type specific fields.
        if(value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Every code written here needs a matching case in readStyleValue, or the stored row
            // cannot be read back.
            switch(valueType) {
                case StyleValue.VALUE_INHERIT: { // inherit
                    // No details required
                    break;
                }
                case StyleValue.VALUE_KEYWORD: { // keyword
                    // The cast relies on the type code agreeing with the class; a mismatch raises
                    // ClassCastException.
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                case StyleValue.VALUE_NUMBER: { // number
                    StyleNumber styleNumber = (StyleNumber) value;
                    // For example, a StyleNumber of 3 with priority 2 is written as syntax 9,
                    // priority 2, keyword 0, number 3.0.
                    numberNumber = styleNumber.getNumber();
                    break;
                }
                default:
                    throw new RepositoryException(
                            "MarinerImageRepeatCountAccessor: Unknown StyleValue " +
                            valueType);
            }


        }

        // write the details to the database.
        pstmt.setInt(this.valueTypeIndex, valueType);
        // Every parameter is set even when the value is missing, using the defaults above.
        pstmt.setInt(this.priorityIndex, priority);
        pstmt.setInt(this.keywordEnumerationValueIndex, keywordEnumerationValue);
        pstmt.setDouble(this.numberNumberIndex, numberNumber);
    }

    /**
     * Read the style value form the database record.
     *
     * @param properties to write the value to.
     * @param rs from which to read the value.
     * @throws SQLException if the database read fails.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        // read useful fields from the result set
        int valueType = rs.getInt(this.valueTypeIndex);
        int priority = rs.getInt(this.priorityIndex);
        // Both data columns are read; the syntax column decides which one is used.
        int keywordEnumerationValue = rs.getInt(this.keywordEnumerationValueIndex);
        double numberNumber = rs.getDouble(this.numberNumberIndex);

        // default return value.
        StyleValue value = null;

        // switch on the value type
        switch(valueType) {
            case StyleValue.VALUE_INHERIT: { // inherit
                // No details required
                value = new StyleInherit();
                break;
            }
            case StyleValue.VALUE_KEYWORD: { // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            }
            case StyleValue.VALUE_NUMBER: { // number
                StyleNumber styleNumber = new StyleNumber();
                styleNumber.setNumber(numberNumber);
                value = styleNumber;
                break;
            }
            // Matches the -1 written for a missing value. A SQL NULL syntax column reads as 0
            // through getInt and reaches the default branch.
            case StyleValue.VALUE_NOT_SET: { // no value stored
                // Have a null value
                break;
            }
            default:
                throw new RepositoryException(
                        "MarinerImageRepeatCountAccessor: Unknown StyleValue " +
                        valueType);
        }

        // Priority is set only on a real value; the 0 stored with a missing value is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // set the value.
        properties.setMarinerImageRepeatCount(value);
    }
}
