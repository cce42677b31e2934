package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class to access a style value to and from the a database.
 *
 */
public class MarinerLineGapAccessor implements PropertyAccessor{

    /** Index of value type column in table */
    int valueTypeIndex;

    /** Index of priority column in table */
    int priorityIndex;

    /** Index of length unit column for core property in table */
    int lengthUnitIndex;

    /** Index of length number column for core property in table */
    int lengthNumberIndex;

    /**
     * Initialise the style value accessor.
     *
     * @param table manager for jdbc table being build.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {

        // These indexes are the JDBC positions used by both the write and the read, so this must
        // run before them. Until then each index is 0, which JDBC rejects because positions start
        // at 1.
        this.valueTypeIndex =
            table.addColumn("MRNR_LINE_GAP_SYNTAX");
        this.priorityIndex =
            table.addColumn("MRNR_LINE_GAP_PRIORITY");
        this.lengthUnitIndex =
            table.addColumn("MRNR_LINE_GAP_LEN_UNT");
        this.lengthNumberIndex =
            table.addColumn("MRNR_LINE_GAP_LEN_NUM");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerLineGap();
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

        StyleValue value = properties.getMarinerLineGap();

        // set up the fields to write to the database
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int lengthUnit = 0;
        // A length is stored as an integer unit code plus a double number. For example, unit 1,
        // number 0.5 and priority 0 gives the row 7, 0, 1, 0.5.
        double lengthNumber = 0;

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
                case StyleValue.VALUE_LENGTH: { // length
                    // The cast depends on code 7 only being reported by a StyleLength; otherwise
                    // ClassCastException is raised.
                    StyleLength styleLength = (StyleLength) value;
                    lengthUnit = styleLength.getUnit();
                    lengthNumber = styleLength.getNumber();
                    break;
                }
                default:
                    throw new RepositoryException(
                            "MarinerLineGapAccessor: Unknown StyleValue " +
                            valueType);
            }


        }

        // write the details to the database.
        pstmt.setInt(this.valueTypeIndex, valueType);
        // All four parameters are set on every write, using the defaults above for inherit or a
        // missing value.
        pstmt.setInt(this.priorityIndex, priority);
        pstmt.setInt(this.lengthUnitIndex, lengthUnit);
        pstmt.setDouble(this.lengthNumberIndex, lengthNumber);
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
        // Unit and number are read for every row but used only when the syntax column is 7.
        int lengthUnit = rs.getInt(this.lengthUnitIndex);
        double lengthNumber = rs.getDouble(this.lengthNumberIndex);

        // default return value.
        StyleValue value = null;

        // switch on the value type
        switch(valueType) {
            case StyleValue.VALUE_INHERIT: { // inherit
                // No details required
                value = new StyleInherit();
                break;
            }
            case StyleValue.VALUE_LENGTH: { // length
                StyleLength styleLength = new StyleLength();
                styleLength.setUnit(lengthUnit);
                styleLength.setNumber(lengthNumber);
                value = styleLength;
                break;
            }
            // Restores the null stored as -1 by writeStyleValue. A SQL NULL syntax column reads as
            // 0 and is rejected by the default branch.
            case StyleValue.VALUE_NOT_SET: { // no value stored
                // Have a null value
                break;
            }
            default:
                throw new RepositoryException(
                        "MarinerLineGapAccessor: Unknown StyleValue " +
                        valueType);
        }

        // A missing value carries no priority, so the stored 0 is not applied.
        if (null != value) {
            value.setPriority(priority);
        }

        // set the value.
        properties.setMarinerLineGap(value);
    }
}
