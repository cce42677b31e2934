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
 * Class to access a style value to and from the a database.
 *
 */
public class MarinerLinkStyleAccessor implements PropertyAccessor{

    /** Index of value type column in table */
    int valueTypeIndex;

    /** Index of priority column in table */
    int priorityIndex;

    /** Index of keyword column for core property in table */
    int keywordEnumerationValueIndex;

    /**
     * Initialise the style value accessor.
     *
     * @param table manager for jdbc table being build.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {

        // These indexes are the JDBC positions for both the write and the read, so this must run
        // before either. Until then each index is 0, which JDBC rejects because positions start at
        // 1.
        this.valueTypeIndex =
            table.addColumn("MRNR_LNK_STL_SYNTAX");
        this.priorityIndex =
            table.addColumn("MRNR_LNK_STL_PRIORITY");
        this.keywordEnumerationValueIndex =
            table.addColumn("MRNR_LNK_STL_KEYWD");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerLinkStyle();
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

        StyleValue value = properties.getMarinerLinkStyle();

        // set up the fields to write to the database
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        // Stays 0 for inherit and for a missing value, so only the syntax column separates those
        // rows from a keyword with enumeration value 0.
        int keywordEnumerationValue = 0;

        // if we have a non-null value then record the details of the value in
        // the database type specific fields.
        if(value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Each code accepted here needs a matching case in readStyleValue, or the stored row
            // cannot be read back.
            switch(valueType) {
                case StyleValue.VALUE_INHERIT: { // inherit
                    // No details required
                    break;
                }
                case StyleValue.VALUE_KEYWORD: { // keyword
                    // The cast depends on code 6 only ever being reported by a StyleKeyword; a
                    // mismatch raises ClassCastException.
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                default:
                    throw new RepositoryException(
                            "MarinerLinkStyleAccessor: Unknown StyleValue " +
                            valueType);
            }


        }

        // write the details to the database.
        pstmt.setInt(this.valueTypeIndex, valueType);
        // Every parameter is set on each write. For example, a keyword with enumeration value 2
        // and priority 0 is written as 6, 0, 2.
        pstmt.setInt(this.priorityIndex, priority);
        pstmt.setInt(this.keywordEnumerationValueIndex, keywordEnumerationValue);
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
        // Read whatever the type; only a syntax value of 6 uses it.
        int keywordEnumerationValue = rs.getInt(this.keywordEnumerationValueIndex);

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
            // Restores the null that writeStyleValue stores as -1. A SQL NULL syntax column reads
            // as 0 and is rejected by the default branch.
            case StyleValue.VALUE_NOT_SET: { // no value stored
                // Have a null value
                break;
            }
            default:
                throw new RepositoryException(
                        "MarinerLinkStyleAccessor: Unknown StyleValue " +
                        valueType);
        }

        // A missing value has no priority, so the stored 0 is ignored.
        if (null != value) {
            value.setPriority(priority);
        }

        // set the value.
        properties.setMarinerLinkStyle(value);
    }
}
