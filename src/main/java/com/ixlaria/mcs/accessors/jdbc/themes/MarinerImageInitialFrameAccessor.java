package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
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
public class MarinerImageInitialFrameAccessor implements PropertyAccessor{

    /** Index of value type column in table */
    int valueTypeIndex;

    /** Index of priority column in table */
    int priorityIndex;

    /** Index of number number column for core property in table */
    int numberNumberIndex;

    /**
     * Initialise the style value accessor.
     *
     * @param table manager for jdbc table being build.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {

        // These indexes are the JDBC positions for both the write and the read, so this must run
        // before them. Until then each index is 0, which JDBC rejects because positions start at
        // 1.
        this.valueTypeIndex =
            table.addColumn("MRNR_IMG_INIT_FRM_SYNTAX");
        this.priorityIndex =
            table.addColumn("MRNR_IMG_INIT_FRM_PRIORITY");
        this.numberNumberIndex =
            table.addColumn("MRNR_IMG_INIT_FRM_NUM");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerImageInitialFrame();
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

        StyleValue value = properties.getMarinerImageInitialFrame();

        // set up the fields to write to the database
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        // A double, so a number such as 2.5 with priority 0 is written as the row 9, 0, 2.5. For
        // inherit and for a missing value it stays 0.
        double numberNumber = 0;

        // if we have a non-null value then record the details of the value in
        // the database type specific fields.
        if(value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Each code accepted here must have a matching case in readStyleValue, or the row
            // cannot be read back.
            switch(valueType) {
                case StyleValue.VALUE_INHERIT: { // inherit
                    // No details required
                    break;
                }
                case StyleValue.VALUE_NUMBER: { // number
                    // The cast depends on code 9 only ever being reported by a StyleNumber.
                    StyleNumber styleNumber = (StyleNumber) value;
                    numberNumber = styleNumber.getNumber();
                    break;
                }
                default:
                    throw new RepositoryException(
                            "MarinerImageInitialFrameAccessor: Unknown StyleValue " +
                            valueType);
            }


        }

        // write the details to the database.
        pstmt.setInt(this.valueTypeIndex, valueType);
        // The number column is always set, so no parameter is left unbound when the value is
        // missing.
        pstmt.setInt(this.priorityIndex, priority);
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
        // Read whatever the type; used only when the syntax column is 9.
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
            case StyleValue.VALUE_NUMBER: { // number
                StyleNumber styleNumber = new StyleNumber();
                styleNumber.setNumber(numberNumber);
                value = styleNumber;
                break;
            }
            // Restores the null that writeStyleValue stored as -1. A SQL NULL syntax column reads
            // as 0 and is rejected below.
            case StyleValue.VALUE_NOT_SET: { // no value stored
                // Have a null value
                break;
            }
            default:
                throw new RepositoryException(
                        "MarinerImageInitialFrameAccessor: Unknown StyleValue " +
                        valueType);
        }

        // Priority only belongs to a real value; the 0 stored for a missing one is discarded.
        if (null != value) {
            value.setPriority(priority);
        }

        // set the value.
        properties.setMarinerImageInitialFrame(value);
    }
}
