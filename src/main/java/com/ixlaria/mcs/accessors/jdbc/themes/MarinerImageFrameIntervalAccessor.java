package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleTime;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class to access a style value to and from the a database.
 *
 */
public class MarinerImageFrameIntervalAccessor implements PropertyAccessor{

    /** Index of value type column in table */
    int valueTypeIndex;

    /** Index of priority column in table */
    int priorityIndex;

    /** Index of time unit column for core property in table */
    int timeUnitIndex;

    /** Index of time number column for core property in table */
    int timeNumberIndex;

    /**
     * Initialise the style value accessor.
     *
     * @param table manager for jdbc table being build.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {

        // These indexes are the JDBC positions used by both the write and the read, so this must
        // run first. Until then each index is 0, which JDBC rejects because positions start at 1.
        this.valueTypeIndex =
            table.addColumn("MRNR_IMG_FRM_INT_SYNTAX");
        this.priorityIndex =
            table.addColumn("MRNR_IMG_FRM_INT_PRIORITY");
        this.timeUnitIndex =
            table.addColumn("MRNR_IMG_FRM_INT_TIM_UNT");
        this.timeNumberIndex =
            table.addColumn("MRNR_IMG_FRM_INT_TIM_NUM");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerImageFrameInterval();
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
        StyleValue value = properties.getMarinerImageFrameInterval();

        // set up the fields to write to the database
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int timeUnit = 0;
        // The number is a double so fractional intervals survive the round trip. For example, a
        // StyleTime with unit 2, number 1.5 and priority 1 is written as 14, 1, 2, 1.5.
        double timeNumber = 0;

        // if we have a non-null value then record the details of the value in
        // the database type specific fields.
        if(value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Each code handled here needs a matching case in readStyleValue, or the written row
            // cannot be read back.
            switch(valueType) {
                case StyleValue.VALUE_INHERIT: { // inherit
                    // No details required
                    break;
                }
                case StyleValue.VALUE_TIME: { // time
                    // The cast relies on code 14 only ever being reported by a StyleTime;
                    // otherwise ClassCastException is raised.
                    StyleTime styleTime = (StyleTime) value;
                    timeUnit = styleTime.getUnit();
                    timeNumber = styleTime.getNumber();
                    break;
                }
                default:
                    throw new RepositoryException(
                            "MarinerImageFrameIntervalAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        // write the details to the database.
        pstmt.setInt(this.valueTypeIndex, valueType);
        // All parameters are set on every write, using the defaults above when the value is
        // missing or is an inherit.
        pstmt.setInt(this.priorityIndex, priority);
        pstmt.setInt(this.timeUnitIndex, timeUnit);
        pstmt.setDouble(this.timeNumberIndex, timeNumber);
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
        // Unit and number are read even for inherit or empty rows and are then ignored.
        int timeUnit = rs.getInt(this.timeUnitIndex);
        double timeNumber = rs.getDouble(this.timeNumberIndex);

        // default return value.
        StyleValue value = null;

        // switch on the value type
        switch(valueType) {
            case StyleValue.VALUE_INHERIT: { // inherit
                // No details required
                value = new StyleInherit();
                break;
            }
            case StyleValue.VALUE_TIME: { // time
                StyleTime styleTime = new StyleTime();
                styleTime.setUnit(timeUnit);
                styleTime.setNumber(timeNumber);
                value = styleTime;
                break;
            }
            // This matches the -1 written for a missing value. A SQL NULL syntax column reads as 0
            // and is rejected by the default branch.
            case StyleValue.VALUE_NOT_SET: { // no value stored
                // Have a null value
                break;
            }
            default:
                throw new RepositoryException(
                        "MarinerImageFrameIntervalAccessor: Unknown StyleValue " +
                        valueType);
        }

        // A missing value has no priority to restore, so the stored 0 is ignored.
        if (null != value) {
            value.setPriority(priority);
        }

        // set the value.
        properties.setMarinerImageFrameInterval(value);
    }
}
