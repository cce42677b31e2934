/*
 * Maps the background-position style value to fourteen columns of a JDBC style property table and
 * back. initialiseTable registers the columns and keeps the returned indices in fields.
 * writeStyleValue uses those indices to bind PreparedStatement parameters and readStyleValue uses
 * them to read ResultSet columns, so initialiseTable must run before either. A value is stored as
 * a top-level syntax and priority. For a pair, each of the X and Y elements adds its own syntax,
 * its own priority and one slot per possible kind: a keyword, a length unit and number, and a
 * percentage.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BackgroundPositionAccessor implements PropertyAccessor {
    /**
     * Column indices returned by addColumn; until initialiseTable runs they hold the int default
     * of zero.
     */
    private int valueTypeIndex;
    private int priorityIndex;
    /**
     * X columns hold the pair's first element and Y columns its second; of each axis's keyword,
     * length and percentage slots, only the one matching that axis's syntax column carries a
     * value.
     */
    private int xValueTypeIndex;
    private int xPriorityIndex;
    private int xKeywordIndex;
    private int xLengthUnitIndex;
    private int xLengthIndex;
    private int xPercentIndex;
    private int yValueTypeIndex;
    private int yPriorityIndex;
    private int yKeywordIndex;
    private int yLengthUnitIndex;
    private int yLengthIndex;
    private int yPercentIndex;

    /**
     * Records each returned index in its own field; calling this again overwrites every index with
     * those from the later table.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("BG_POS_SYNTAX");
        priorityIndex = table.addColumn("BG_POS_PRIORITY");
        xValueTypeIndex = table.addColumn("BG_POS_X_SYNTAX");
        xPriorityIndex = table.addColumn("BG_POS_X_PRIORITY");
        xKeywordIndex = table.addColumn("BG_POS_X_KEYWD");
        xLengthUnitIndex = table.addColumn("BG_POS_X_LEN_UNT");
        xLengthIndex = table.addColumn("BG_POS_X_LEN_NUM");
        xPercentIndex = table.addColumn("BG_POS_X_PRCNT");
        yValueTypeIndex = table.addColumn("BG_POS_Y_SYNTAX");
        yPriorityIndex = table.addColumn("BG_POS_Y_PRIORITY");
        yKeywordIndex = table.addColumn("BG_POS_Y_KEYWD");
        yLengthUnitIndex = table.addColumn("BG_POS_Y_LEN_UNT");
        yLengthIndex = table.addColumn("BG_POS_Y_LEN_NUM");
        yPercentIndex = table.addColumn("BG_POS_Y_PRCNT");
    }

    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getBackgroundPosition();
    }

    public void writeStyleValue(StyleProperties properties,
            PreparedStatement pstmt)
            throws SQLException, RepositoryException {

        StyleValue value = properties.getBackgroundPosition();

        // These defaults are the row for a null property: syntax VALUE_NOT_SET and zero in every
        // other column.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;

        int xValueType = StyleValue.VALUE_NOT_SET;
        int xPriority = 0;
        int xKeyword = 0;
        int xLengthUnit = 0;
        double xLength = 0;
        double xPercent = 0;

        int yValueType = StyleValue.VALUE_NOT_SET;
        int yPriority = 0;
        int yKeyword = 0;
        int yLengthUnit = 0;
        double yLength = 0;
        double yPercent = 0;

        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Only pair and inherit are accepted at top level; any other type throws
            // RepositoryException before a parameter is bound.
            switch (valueType) {
            case StyleValue.VALUE_PAIR: // pair
                StylePair pair = (StylePair) value;
                StyleValue first = pair.getFirst();
                StyleValue second = pair.getSecond();
                // A pair with one null element is accepted and leaves that axis at VALUE_NOT_SET
                // with zero slots; only both null is rejected.
                if (first == null && second == null) {
                    throw new RepositoryException(
                            "BackgroundPosition cannot have a null value"
                            + " for both pair elements");
                }
                if (first != null) {
                    xValueType = first.getValueType();
                    xPriority = first.getPriority();
                    // Exactly one slot is filled for the axis and the rest stay zero; for example
                    // a percentage element of 50 writes X syntax VALUE_PERCENTAGE, X percent 50.0,
                    // and zero keyword, unit and length.
                    switch (xValueType) {
                    case StyleValue.VALUE_KEYWORD: // keyword
                        StyleKeyword keyword = (StyleKeyword) first;
                        xKeyword = keyword.getEnumerationValue();
                        break;

                    case StyleValue.VALUE_LENGTH: // length
                        StyleLength length = (StyleLength) first;
                        xLengthUnit = length.getUnit();
                        xLength = length.getNumber();
                        break;

                    case StyleValue.VALUE_PERCENTAGE: // percentage
                        StylePercentage percentage = (StylePercentage) first;
                        xPercent = percentage.getPercentage();
                        break;

                    default:
                        throw new RepositoryException(
                                "BackgroundPosition Unknown StyleValue for X axis"
                                + xValueType);
                    }
                }
                if (second != null) {
                    yValueType = second.getValueType();
                    yPriority = second.getPriority();
                    // Same mapping as the X axis, taken from the pair's second element.
                    switch (yValueType) {
                    case StyleValue.VALUE_KEYWORD: // keyword
                        StyleKeyword keyword = (StyleKeyword) second;
                        yKeyword = keyword.getEnumerationValue();
                        break;

                    case StyleValue.VALUE_LENGTH: // length
                        StyleLength length = (StyleLength) second;
                        yLengthUnit = length.getUnit();
                        yLength = length.getNumber();
                        break;

                    case StyleValue.VALUE_PERCENTAGE: // percentage
                        StylePercentage percentage = (StylePercentage) second;
                        yPercent = percentage.getPercentage();
                        break;

                    default:
                        throw new RepositoryException(
                                "BackgroundPosition Unknown StyleValue for Y axis"
                                + yValueType);
                    }
                }
                break;

            // Inherit stores only the top-level syntax and priority; every axis column keeps its
            // default.
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            default:
                throw new RepositoryException(
                        "BackgroundPositionAccessor: Unknown StyleValue "
                        + valueType);
            }
        }

        // Unless an exception was thrown above, all fourteen parameters are bound on every call,
        // including for a null value.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(xValueTypeIndex, xValueType);
        pstmt.setInt(xPriorityIndex, xPriority);
        pstmt.setInt(xKeywordIndex, xKeyword);
        pstmt.setInt(xLengthUnitIndex, xLengthUnit);
        pstmt.setDouble(xLengthIndex, xLength);
        pstmt.setDouble(xPercentIndex, xPercent);
        pstmt.setInt(yValueTypeIndex, yValueType);
        pstmt.setInt(yPriorityIndex, yPriority);
        pstmt.setInt(yKeywordIndex, yKeyword);
        pstmt.setInt(yLengthUnitIndex, yLengthUnit);
        pstmt.setDouble(yLengthIndex, yLength);
        pstmt.setDouble(yPercentIndex, yPercent);
    }

    public void readStyleValue(StyleProperties properties,
            ResultSet rs)
            throws SQLException, RepositoryException {

        // Every column is read up front whatever the syntax; slots the syntax doesn't use are
        // ignored below.
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);

        int xValueType = rs.getInt(xValueTypeIndex);
        int xPriority = rs.getInt(xPriorityIndex);
        int xKeyword = rs.getInt(xKeywordIndex);
        int xLengthUnit = rs.getInt(xLengthUnitIndex);
        double xLength = rs.getDouble(xLengthIndex);
        double xPercent = rs.getDouble(xPercentIndex);

        int yValueType = rs.getInt(yValueTypeIndex);
        int yPriority = rs.getInt(yPriorityIndex);
        int yKeyword = rs.getInt(yKeywordIndex);
        int yLengthUnit = rs.getInt(yLengthUnitIndex);
        double yLength = rs.getDouble(yLengthIndex);
        double yPercent = rs.getDouble(yPercentIndex);

        StyleValue value = null;

        switch (valueType) {
        // Unlike the inherit and pair cases, an unset row returns without calling
        // setBackgroundPosition, so whatever the properties already held stays in place.
        case StyleValue.VALUE_NOT_SET:
            return;
        case StyleValue.VALUE_INHERIT: // inherit
            value = StyleValueFactory.getInherit(priority);
            break;
        case StyleValue.VALUE_PAIR: // pair
            StyleValue xValue = null;
            StyleValue yValue = null;

            // An axis whose syntax is VALUE_NOT_SET becomes a null element, matching how
            // writeStyleValue stores one; a pair of a keyword and null is written as X syntax
            // VALUE_KEYWORD plus its enumeration value and Y syntax VALUE_NOT_SET, and reads back
            // as a pair of that keyword and null.
            if (xValueType != StyleValue.VALUE_NOT_SET) {
                switch (xValueType) {
                case StyleValue.VALUE_KEYWORD: // keyword
                    xValue =
                            StyleValueFactory.getKeyword(xKeyword, xPriority);
                    break;

                case StyleValue.VALUE_LENGTH: // length
                    xValue = StyleValueFactory.getLength(xLength,
                            xLengthUnit, xPriority);
                    break;

                case StyleValue.VALUE_PERCENTAGE: // percentage
                    xValue = StyleValueFactory.getPercentage(xPercent,
                            xPriority);
                    break;

                default:
                    throw new RepositoryException(
                            "BackgroundPosition Unknown StyleValue for X axis "
                            + xValueType);
                }
            }

            if (yValueType != StyleValue.VALUE_NOT_SET) {
                switch (yValueType) {
                case StyleValue.VALUE_KEYWORD: // keyword
                    yValue =
                            StyleValueFactory.getKeyword(yKeyword, yPriority);
                    break;

                case StyleValue.VALUE_LENGTH: // length
                    yValue = StyleValueFactory.getLength(yLength,
                            yLengthUnit, yPriority);
                    break;

                case StyleValue.VALUE_PERCENTAGE: // percentage
                    yValue = StyleValueFactory.getPercentage(yPercent,
                            yPriority);
                    break;

                default:
                    throw new RepositoryException(
                            "BackgroundPosition Unknown StyleValue for Y axis "
                            + yValueType);
                }
            }

            // Same rule as on write: a pair row whose two axes are both unset is rejected rather
            // than turned into an empty pair.
            if (xValue == null && yValue == null) {
                throw new RepositoryException(
                        "BackgroundPosition cannot have a null value"
                        + " for both pair elements");
            }
            // The pair takes the top-level priority, while each element was built with its own
            // axis priority.
            value = StyleValueFactory.getPair(xValue, yValue, priority);
            break;

        default:
            throw new RepositoryException(
                    "BackgroundPositionAccessor: Unknown StyleValue "
                    + valueType);
        }

        properties.setBackgroundPosition(value);
    }
}
