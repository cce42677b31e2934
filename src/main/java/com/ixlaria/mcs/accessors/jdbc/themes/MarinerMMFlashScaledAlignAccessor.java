/*
 * Maps one style property, a pair of X and Y keyword values with its own type and priority, onto
 * eight integer columns of a JDBC style property table and back again. initialiseTable must run
 * first, because it registers the columns and keeps the indexes that writeStyleValue binds into a
 * PreparedStatement and readStyleValue reads from a ResultSet. Writing flattens a pair or inherit
 * value into the columns, and VALUE_NOT_SET marks a missing value or a missing axis. Reading
 * rebuilds the value through StyleValueFactory and stores it on the properties. Any other value
 * type raises RepositoryException in both directions.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An accessor to store the MarinerMMFlashScaledAlign StyleValue.
 */
public class MarinerMMFlashScaledAlignAccessor implements PropertyAccessor {
    /*
     * Used to identify the column that stores a row in a the
     * MarinerMMFlashScaledAlign StyleValue
     */
    private int valueTypeIndex;
    /*
     * Used to identify the column that stores a row in a the
     * MarinerMMFlashScaledAlign StyleValue
     */
    private int priorityIndex;
    /*
    * Used to identify the column that stores a row in a the
    * MarinerMMFlashScaledAlign StyleValue
    */
    private int xValueTypeIndex;
    /*
    * Used to identify the column that stores a row in a the
    * MarinerMMFlashScaledAlign StyleValue
    */
    private int xPriorityIndex;
    /*
    * Used to identify the column that stores a row in a the
    * MarinerMMFlashScaledAlign StyleValue
    */
    private int xKeywordIndex;
    /*
    * Used to identify the column that stores a row in a the
    * MarinerMMFlashScaledAlign StyleValue
    */
    private int yValueTypeIndex;
    /*
    * Used to identify the column that stores a row in a the
    * MarinerMMFlashScaledAlign StyleValue
    */
    private int yPriorityIndex;
    /*
    * Used to identify the column that stores a row in a the
    * MarinerMMFlashScaledAlign StyleValue
    */
    private int yKeywordIndex;

    /**
     * Each addColumn call registers a column name and returns the index that the write and read
     * methods later pass to setInt and getInt, so those methods need this to have run on the same
     * table.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_SYNTAX");
        priorityIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_PRIORITY");

        xValueTypeIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_X_SYNTAX");
        xPriorityIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_X_PRIORITY");
        xKeywordIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_X_KEYWD");

        yValueTypeIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_Y_SYNTAX");
        yPriorityIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_Y_PRIORITY");
        yKeywordIndex =
            table.addColumn("MRNR_MMF_SCL_ALN_Y_KEYWD");
    }

    /**
     * Returns the property as held, with no validation; the type checks happen only in
     * writeStyleValue.
     */
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerMMFlashScaledAlign();
    }

    public void writeStyleValue(StyleProperties properties,
        PreparedStatement pstmt) throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerMMFlashScaledAlign();

        // MarinerMMFlashScaledAlign defaults to null
        int valueType = StyleValue.VALUE_NOT_SET;
        // With these defaults a null property writes VALUE_NOT_SET into all three type columns and
        // zero elsewhere, and readStyleValue treats that row as having no value.
        int priority = 0;
        int xValueType = StyleValue.VALUE_NOT_SET;
        int xPriority = 0;
        int xKeyword = 0;
        int yValueType = StyleValue.VALUE_NOT_SET;
        int yPriority = 0;
        int yKeyword = 0;

        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Only a pair fills the axis columns; inherit stores just the outer type and priority
            // and leaves the X and Y columns at their defaults.
            switch (valueType) {
                case StyleValue.VALUE_PAIR: // pair
                    StylePair pair = (StylePair)value;
                    StyleValue first = pair.getFirst();
                    StyleValue second = pair.getSecond();

                    // At least one element is required, and readStyleValue enforces the same rule,
                    // so both sides accept the same shapes.
                    if ((first == null) && (second == null)) {
                        throw new RepositoryException("MarinerMMFlashScaledAlign " +
                                "cannot have a null value for both pair elements");
                    }

                    // A missing element keeps its type at VALUE_NOT_SET, which is how
                    // readStyleValue knows to rebuild that axis as null.
                    if (first != null) {
                        // First element must be a keyword
                        xValueType = first.getValueType();
                        xPriority  = first.getPriority();

                        switch (xValueType) {
                            case StyleValue.VALUE_KEYWORD: // keyword
                                StyleKeyword keyword = (StyleKeyword) first;
                                // The keyword is stored as its enumeration integer together with
                                // its own priority, separate from the priority of the pair, and is
                                // rebuilt from both on read.
                                xKeyword = keyword.getEnumerationValue();
                                break;
                            default:
                                throw new RepositoryException(
                                        "MarinerMMFlashScaledAlign " +
                                        "Unknown StyleValue for X axis "
                                        + xValueType);
                        }
                    }

                    if (second!= null) {
                        // Second element must be a keyword
                        yValueType = second.getValueType();
                        yPriority  = second.getPriority();

                        switch (yValueType) {
                            case StyleValue.VALUE_KEYWORD: // keyword
                                StyleKeyword keyword = (StyleKeyword) second;
                                yKeyword = keyword.getEnumerationValue();
                                break;
                            default:
                                throw new RepositoryException(
                                        "MarinerMMFlashScaledAlign " +
                                        "Unknown StyleValue for Y axis "
                                        + yValueType);
                        }
                    }

                    break;

                case StyleValue.VALUE_INHERIT: // inherit
                    break;

                default:
                    throw new RepositoryException(
                            "MarinerMMFlashScaledAlign: Unknown StyleValue "
                            + valueType);
            }
        }


        // All eight columns are bound on every path, including a null property, so the statement
        // never runs with an unbound column from this accessor.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);

        pstmt.setInt(xValueTypeIndex, xValueType);
        pstmt.setInt(xPriorityIndex, xPriority);
        pstmt.setInt(xKeywordIndex, xKeyword);

        pstmt.setInt(yValueTypeIndex, yValueType);
        pstmt.setInt(yPriorityIndex, yPriority);
        pstmt.setInt(yKeywordIndex, yKeyword);
    }

    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {

        // Every column is read up front even when unused; for an inherit row, for example, the
        // axis values are read and ignored.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);

        int xValueType = rs.getInt(xValueTypeIndex);
        int xPriority = rs.getInt(xPriorityIndex);
        int xKeyword = rs.getInt(xKeywordIndex);

        int yValueType = rs.getInt(yValueTypeIndex);
        int yPriority = rs.getInt(yPriorityIndex);
        int yKeyword = rs.getInt(yKeywordIndex);

        StyleValue value = null;

        switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                // Inherit keeps only the outer priority, rebuilt through the factory.
                value = StyleValueFactory.getInherit(priority);
                break;
            case StyleValue.VALUE_PAIR: // pair
                StyleValue xValue = null;
                StyleValue yValue = null;

                // Example: X type keyword with keyword 3 and priority 1, and Y type VALUE_NOT_SET,
                // gives xValue from getKeyword(3, 1) and yValue null, which then becomes a pair
                // with a null second element.
                if (xValueType != StyleValue.VALUE_NOT_SET) {
                    switch (xValueType) {
                        case StyleValue.VALUE_KEYWORD: // keyword
                            xValue = StyleValueFactory.getKeyword(xKeyword,
                                    xPriority);
                            break;
                        default:
                            throw new RepositoryException("MarinerMMFlashScaledAlign " +
                                    "Unknown StyleValue for X axis"
                                    + xValueType);
                    }
                }

                if (yValueType != StyleValue.VALUE_NOT_SET) {
                    switch (yValueType) {
                        case StyleValue.VALUE_KEYWORD: // keyword
                            yValue = StyleValueFactory.getKeyword(yKeyword,
                                    yPriority);
                            break;
                        default:
                            throw new RepositoryException("MarinerMMFlashScaledAlign " +
                                    "Unknown StyleValue for Y axis"
                                    + yValueType);
                    }
                }

                // A pair row whose two axis types are both VALUE_NOT_SET cannot be rebuilt, so it
                // is rejected here rather than stored as an empty pair.
                if ((xValue == null) && (yValue == null)) {
                    throw new RepositoryException("MarinerMMFlashScaledAlign " +
                            "cannot have a null value for both pair elements");
                }

                // The pair gets the outer priority column, while each element already carries its
                // own axis priority.
                value = StyleValueFactory.getPair(xValue, yValue, priority);
                break;
            case StyleValue.VALUE_NOT_SET:
                // A value of -1 indicates a null value
                return;
            default:
                throw new RepositoryException(
                        "MarinerMMFlashScaledAlign: Unknown StyleValue "
                        + valueType);
        }

        // Reached only for inherit and pair rows, since every other type either returns early or
        // throws.
        properties.setMarinerMMFlashScaledAlign(value);
    }
}
