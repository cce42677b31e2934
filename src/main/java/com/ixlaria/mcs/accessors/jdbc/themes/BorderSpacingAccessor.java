package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This Accessor reads and writes
 * BorderSpacing elements to/from the relevant StyleProperties
 * object.
 */
public class BorderSpacingAccessor implements PropertyAccessor {
    /**
     * Index of the database column where the VALUE_TYPE is stored.
     */
    private int valueTypeIndex;

    /**
     * Index of the database column where the PRIORITY is stored.
     */
    private int priorityIndex;

    /**
     * Index of the database column where the X-Axis VALUE_TYPE is stored.
     */
    private int xValueTypeIndex;

    /**
     * Index of the database column where the X-Axis PRIORITY is stored.
     */
    private int xPriorityIndex;

    /**
     * Index of the database column where the X-Axis LENGTH UNIT is stored.
     */
    private int xLengthUnitIndex;

    /**
     * Index of the database column where the X-Axis LENGTH NUMBER
     * is stored.
     */
    private int xLengthIndex;

    /**
     * Index of the database column where the Y-Axis VALUE_TYPE is stored.
     */
    private int yValueTypeIndex;

    /**
     * Index of the database column where the Y-Axis PRIORITY is stored.
     */
    private int yPriorityIndex;

    /**
     * Index of the database column where the Y-Axis LENGTH UNIT is stored.
     */
    private int yLengthUnitIndex;

    /**
     * Index of the database column where the Y-Axis LENGTH NUMBER
     * is stored.
     */
    private int yLengthIndex;

    // Javadoc inherited.
    public void initialiseTable(JDBCStylePropertyTable table) {
        // Each addColumn call returns the index used when binding and reading, so this must run
        // before write or read. The pair has a top-level syntax and priority, plus a syntax,
        // priority, unit and number for each axis.
        valueTypeIndex = table.addColumn("BORD_SPCING_SYNTAX");
        priorityIndex = table.addColumn("BORD_SPCING_PRIORITY");
        xValueTypeIndex = table.addColumn("BORD_SPCING_X_SYNTAX");
        xPriorityIndex = table.addColumn("BORD_SPCING_X_PRIORITY");
        xLengthUnitIndex = table.addColumn("BORD_SPCING_X_LEN_UNT");
        xLengthIndex = table.addColumn("BORD_SPCING_X_LEN_NUM");
        yValueTypeIndex = table.addColumn("BORD_SPCING_Y_SYNTAX");
        yPriorityIndex = table.addColumn("BORD_SPCING_Y_PRIORITY");
        yLengthUnitIndex = table.addColumn("BORD_SPCING_Y_LEN_UNT");
        yLengthIndex = table.addColumn("BORD_SPCING_Y_LEN_NUM");
    }

    // Javadoc inherited.
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBorderSpacing();
    }

    // Javadoc inherited.
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {

        StyleValue value = properties.getBorderSpacing();

        // Initialise all the variables to their unset defaults.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        // An axis that is null in the pair keeps -1 here, and read uses that to rebuild the axis
        // as null. Every other unused column keeps its default, so all ten parameters are bound on
        // every call.
        int xValueType = StyleValue.VALUE_NOT_SET;
        int xPriority = 0;
        int xLengthUnit = 0;
        double xLength = 0.0;
        int yValueType = StyleValue.VALUE_NOT_SET;
        int yPriority = 0;
        int yLengthUnit = 0;
        double yLength = 0.0;

        // Check the various values for null.
        if (value != null) {
            // Read the values from the object.
            valueType = value.getValueType();
            priority = value.getPriority();
            // Only inherit and pair are accepted at the top level. A bare length is rejected here,
            // so lengths are stored only as pair members.
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_PAIR: // pair
                // Get the values for the two parts of the pair.
                StylePair pair = (StylePair)value;
                StyleValue xValue = pair.getFirst();
                StyleValue yValue = pair.getSecond();

                // A pair with both members null is refused, and read refuses the same combination.
                // One axis alone is accepted, but neither is not.
                if (xValue == null && yValue == null) {
                    throw new RepositoryException(
                            "BorderSpacing cannot have a null value " +
                            "for both pair elements");
                }

                // Determine the values for the X pair and store them.
                if (xValue != null) {
                    xValueType = xValue.getValueType();
                    xPriority = xValue.getPriority();
                    // Each axis accepts only lengths; any other member type throws before anything
                    // is bound.
                    switch (xValueType) {
                    case StyleValue.VALUE_LENGTH: // length
                        StyleLength length = (StyleLength)xValue;
                        xLengthUnit = length.getUnit();
                        xLength = length.getNumber();
                        break;
                    default:
                        throw new RepositoryException(
                                "BorderSpacing Unknown StyleValue for X axis " +
                                xValueType);
                    }
                }

                // Determine the values for the Y pair and store them.
                if (yValue != null) {
                    yValueType = yValue.getValueType();
                    yPriority = yValue.getPriority();
                    switch (yValueType) {
                    case StyleValue.VALUE_LENGTH: // length
                        StyleLength length = (StyleLength)yValue;
                        yLengthUnit = length.getUnit();
                        yLength = length.getNumber();
                        break;
                    default:
                        throw new RepositoryException(
                                "BorderSpacing Unknown StyleValue for Y axis " +
                                yValueType);
                    }
                }
                break;
            default:
                throw new RepositoryException(
                        "BorderSpacingAccessor: Unknown StyleValue " +
                        valueType);
            }
        }

        // Store all the values.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(xValueTypeIndex, xValueType);
        pstmt.setInt(xPriorityIndex, xPriority);
        pstmt.setInt(xLengthUnitIndex, xLengthUnit);
        pstmt.setDouble(xLengthIndex, xLength);
        pstmt.setInt(yValueTypeIndex, yValueType);
        pstmt.setInt(yPriorityIndex, yPriority);
        pstmt.setInt(yLengthUnitIndex, yLengthUnit);
        pstmt.setDouble(yLengthIndex, yLength);
    }

    // Javadoc inherited.
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {
        // getInt returns 0 for SQL NULL, so a NULL syntax column falls to the default branch and
        // throws instead of reading as unset.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int xValueType = rs.getInt(xValueTypeIndex);
        int xPriority = rs.getInt(xPriorityIndex);
        int xLengthUnit = rs.getInt(xLengthUnitIndex);
        double xLength = rs.getDouble(xLengthIndex);
        int yValueType = rs.getInt(yValueTypeIndex);
        int yPriority = rs.getInt(yPriorityIndex);
        int yLengthUnit = rs.getInt(yLengthUnitIndex);
        double yLength = rs.getDouble(yLengthIndex);

        // Create an object to store the element.
        StyleValue value = null;

        switch (valueType) {
        case StyleValue.VALUE_NOT_SET: // unset
            // Nothing stored; leave the property untouched.
            return;
        case StyleValue.VALUE_INHERIT: // inherit
            // The factory takes the priority directly, so inherit and pair need no separate
            // setPriority step.
            value = StyleValueFactory.getInherit(priority);
            break;
        case StyleValue.VALUE_PAIR: // pair
            // Now we construct the two values that make up the pair so that
            // we can create the pair object to read into the object.
            StyleValue xValue = null;
            // -1 in an axis syntax column marks an axis that was null when written, so that axis
            // is rebuilt as null.
            if (xValueType != StyleValue.VALUE_NOT_SET) {
                switch (xValueType) {
                case StyleValue.VALUE_LENGTH: // length
                    // Each axis keeps its own stored priority, separate from the top-level
                    // priority passed to getPair.
                    xValue = StyleValueFactory.getLength(xLength,
                                                         xLengthUnit,
                                                         xPriority);
                    break;
                default:
                    throw new RepositoryException(
                            "BorderSpacing Unknown StyleValue for " +
                            "Horizontal axis " + xValueType);
                }
            }

            StyleValue yValue = null;
            if (yValueType != StyleValue.VALUE_NOT_SET) {
                switch (yValueType) {
                case StyleValue.VALUE_LENGTH: // length
                    yValue = StyleValueFactory.getLength(yLength,
                                                         yLengthUnit,
                                                         yPriority);
                    break;
                default:
                    throw new RepositoryException(
                            "BorderSpacing Unknown StyleValue for " +
                            "Vertical axis " + yValueType);
                }
            }

            // Check that the values have actually been set.
            if (xValue == null && yValue == null) {
                // Both axis syntax columns at -1 under the pair code is the combination write
                // refuses, so reading it is refused too.
                throw new RepositoryException(
                        "BorderSpacing cannot have a null value for " +
                        "both pair elements");
            }

            // Now create the pair using the factory.
            value = StyleValueFactory.getPair(xValue, yValue, priority);
            break;
        default:
            throw new RepositoryException(
                    "BorderSpacingAccessor: Unknown StyleValue " + valueType);
        }

        // Finally store the element in the StyleProperties object.
        properties.setBorderSpacing(value);
    }
}
