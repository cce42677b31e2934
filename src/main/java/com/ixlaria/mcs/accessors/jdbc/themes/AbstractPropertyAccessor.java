/*
 * Maps one style property to a group of table columns and moves its value between StyleProperties
 * and JDBC rows. A subclass passes in a column prefix and the value kinds it allows, and supplies
 * setStyleValue for the read side. initialiseTable must run first: it registers the columns with
 * the table and keeps their indices. writeStyleValue then sets every column of the property on a
 * prepared statement, and readStyleValue rebuilds the StyleValue from a result set. Both check the
 * stored type against the allowed kinds and throw RepositoryException for any other type except
 * not set and inherit.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleAngle;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleInteger;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stores a property that may be inherit or one of a few kinds of value, in
 * the columns <code>&lt;prefix&gt;_SYNTAX</code> (the value type, -1 if the
 * property is not set), <code>&lt;prefix&gt;_PRIORITY</code> and then the
 * columns of each kind, which are zero or null unless the value is of that
 * kind.
 */
public abstract class AbstractPropertyAccessor implements PropertyAccessor {

    /**
     * The suffixes of the columns of each kind of value, by value type.
     */
    private static final String[][] COLUMNS = new String[15][];

    static {
        // Only the first suffix of each array gets its index stored in columnIndices. The rest are
        // read and written at index + 1, index + 2 and so on, so their order here must match the
        // order of the setters and getters below. Types with no entry stay null and cannot be used
        // in valueTypes, because initialiseTable reads suffixes[0].
        COLUMNS[StyleValue.VALUE_ANGLE] = new String[] {"_ANG_UNT", "_ANG_NUM"};
        // The red, blue and green columns are written and read in that order: red, then blue, then
        // green.
        COLUMNS[StyleValue.VALUE_COLOR] = new String[] {"_CLR_TYPE",
            "_CLR_NAME", "_CLR_RGB", "_CLR_RED", "_CLR_BLU", "_CLR_GRN"};
        COLUMNS[StyleValue.VALUE_COMPONENT_URI] = new String[] {"_CMP_URI"};
        COLUMNS[StyleValue.VALUE_INTEGER] = new String[] {"_INT"};
        COLUMNS[StyleValue.VALUE_KEYWORD] = new String[] {"_KEYWD"};
        COLUMNS[StyleValue.VALUE_LENGTH] = new String[] {"_LEN_UNT",
            "_LEN_NUM"};
        COLUMNS[StyleValue.VALUE_PERCENTAGE] = new String[] {"_PRCNT"};
        COLUMNS[StyleValue.VALUE_URI] = new String[] {"_URI"};
    }

    /**
     * The prefix of the column names.
     */
    private final String columnPrefix;

    /**
     * The kinds of value of the property besides inherit.
     */
    private final int[] valueTypes;

    /**
     * These are the indices of the _SYNTAX and _PRIORITY columns. initialiseTable sets them;
     * before that they are zero.
     */
    private int valueTypeIndex;

    private int priorityIndex;

    /**
     * The index of the first column of each kind, by value type.
     */
    private final int[] columnIndices = new int[COLUMNS.length];

    /**
     * Initialise.
     *
     * @param columnPrefix the prefix of the column names.
     * @param valueTypes the kinds of value of the property besides inherit.
     */
    protected AbstractPropertyAccessor(String columnPrefix, int[] valueTypes) {
        this.columnPrefix = columnPrefix;
        this.valueTypes = valueTypes;
    }

    /**
     * Sets the value of the property.
     */
    protected abstract void setStyleValue(StyleProperties properties,
                                          StyleValue value);

    /**
     * This must run before writeStyleValue or readStyleValue, because it fills in the indices they
     * use. Columns are added in this order: syntax, priority, then each kind's columns in
     * valueTypes order.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn(columnPrefix + "_SYNTAX");
        priorityIndex = table.addColumn(columnPrefix + "_PRIORITY");
        for (int i = 0; i < valueTypes.length; i++) {
            String[] suffixes = COLUMNS[valueTypes[i]];
            // For example, with prefix P and valueTypes {LENGTH, PERCENTAGE}, this adds P_LEN_UNT,
            // P_LEN_NUM and P_PRCNT. It stores the indices of P_LEN_UNT and P_PRCNT only.
            columnIndices[valueTypes[i]] =
                    table.addColumn(columnPrefix + suffixes[0]);
            for (int j = 1; j < suffixes.length; j++) {
                table.addColumn(columnPrefix + suffixes[j]);
            }
        }
    }

    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException {
        StyleValue value = getStyleValue(properties);
        // A missing value is stored as not set, with priority 0.
        int valueType = value == null ? StyleValue.VALUE_NOT_SET
                : value.getValueType();
        // Not set and inherit are accepted for every property. Any other type outside valueTypes
        // is rejected before any parameter is set.
        if (valueType != StyleValue.VALUE_NOT_SET
                && valueType != StyleValue.VALUE_INHERIT && !supports(valueType)) {
            throw new RepositoryException(getClass().getName()
                    + ": Unknown StyleValue " + valueType);
        }
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, value == null ? 0 : value.getPriority());
        // Every kind's columns are set on each write. A statement reused across rows therefore
        // carries no leftover values from a previous kind.
        for (int i = 0; i < valueTypes.length; i++) {
            int index = columnIndices[valueTypes[i]];
            // kind holds the value only for the matching type, so the other kinds' columns get
            // zeros or nulls. For example, with a percentage of 50 and valueTypes {LENGTH,
            // PERCENTAGE}, the length columns get 0 and 0.0 and P_PRCNT gets 50.
            Object kind = valueTypes[i] == valueType ? value : null;
            switch (valueTypes[i]) {
                case StyleValue.VALUE_ANGLE:
                    StyleAngle angle = (StyleAngle) kind;
                    pstmt.setInt(index, angle == null ? 0 : angle.getUnit());
                    pstmt.setDouble(index + 1,
                            angle == null ? 0 : angle.getNumber());
                    break;
                case StyleValue.VALUE_COLOR:
                    // When the value is of another kind, the colour columns are filled from a
                    // newly constructed StyleColor's getters, not from literal zeros.
                    StyleColor color = kind == null ? new StyleColor()
                            : (StyleColor) kind;
                    pstmt.setInt(index, color.getType());
                    pstmt.setInt(index + 1, color.getName());
                    pstmt.setInt(index + 2, color.getRGB());
                    pstmt.setDouble(index + 3, color.getRed());
                    pstmt.setDouble(index + 4, color.getBlue());
                    pstmt.setDouble(index + 5, color.getGreen());
                    break;
                case StyleValue.VALUE_COMPONENT_URI:
                    pstmt.setString(index, kind == null ? null
                            : ((StyleComponentURI) kind).getURI());
                    break;
                case StyleValue.VALUE_INTEGER:
                    pstmt.setInt(index, kind == null ? 0
                            : ((StyleInteger) kind).getInteger());
                    break;
                case StyleValue.VALUE_KEYWORD:
                    pstmt.setInt(index, kind == null ? 0
                            : ((StyleKeyword) kind).getEnumerationValue());
                    break;
                case StyleValue.VALUE_LENGTH:
                    StyleLength length = (StyleLength) kind;
                    pstmt.setInt(index, length == null ? 0 : length.getUnit());
                    pstmt.setDouble(index + 1,
                            length == null ? 0 : length.getNumber());
                    break;
                case StyleValue.VALUE_PERCENTAGE:
                    pstmt.setDouble(index, kind == null ? 0
                            : ((StylePercentage) kind).getPercentage());
                    break;
                case StyleValue.VALUE_URI:
                    pstmt.setString(index, kind == null ? null
                            : ((StyleURI) kind).getURI());
                    break;
            }
        }
    }

    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException {
        // The syntax column decides which group of columns holds the value; the columns of the
        // other kinds are ignored on read.
        int valueType = rs.getInt(valueTypeIndex);
        if (valueType != StyleValue.VALUE_NOT_SET
                && valueType != StyleValue.VALUE_INHERIT && !supports(valueType)) {
            throw new RepositoryException(getClass().getName()
                    + ": Unknown StyleValue " + valueType);
        }
        // Negative types, such as not set, have no entry in columnIndices. index is left at 0 for
        // them, and no case below reads it.
        int index = valueType < 0 ? 0 : columnIndices[valueType];
        StyleValue value = null;
        // For not set, no case matches and value stays null. That null is still passed to
        // setStyleValue.
        switch (valueType) {
            case StyleValue.VALUE_INHERIT:
                value = new StyleInherit();
                break;
            case StyleValue.VALUE_ANGLE:
                // The unit is stored in the first column and the number in the one after it, while
                // the constructor takes the number first. The same holds for length.
                value = new StyleAngle(rs.getDouble(index + 1),
                        rs.getInt(index));
                break;
            case StyleValue.VALUE_COLOR:
                StyleColor color = new StyleColor();
                color.setType(rs.getInt(index));
                color.setName(rs.getInt(index + 1));
                color.setRGB(rs.getInt(index + 2));
                color.setRed(rs.getDouble(index + 3));
                color.setBlue(rs.getDouble(index + 4));
                color.setGreen(rs.getDouble(index + 5));
                value = color;
                break;
            case StyleValue.VALUE_COMPONENT_URI:
                value = new StyleComponentURI(rs.getString(index));
                break;
            case StyleValue.VALUE_INTEGER:
                value = new StyleInteger(rs.getInt(index));
                break;
            case StyleValue.VALUE_KEYWORD:
                value = new StyleKeyword(rs.getInt(index));
                break;
            case StyleValue.VALUE_LENGTH:
                value = new StyleLength(rs.getDouble(index + 1),
                        rs.getInt(index));
                break;
            case StyleValue.VALUE_PERCENTAGE:
                value = new StylePercentage(rs.getDouble(index));
                break;
            case StyleValue.VALUE_URI:
                value = new StyleURI(rs.getString(index));
                break;
        }
        // Priority is read only when a value was built, so a property that is not set gets no
        // priority.
        if (value != null) {
            value.setPriority(rs.getInt(priorityIndex));
        }
        // setStyleValue receives the rebuilt value, or null when the property is not set.
        setStyleValue(properties, value);
    }

    /**
     * Whether a kind of value (other than inherit) is one of the property's.
     */
    private boolean supports(int valueType) {
        // This is a linear search over valueTypes. Callers test not set and inherit before calling
        // it.
        for (int i = 0; i < valueTypes.length; i++) {
            if (valueTypes[i] == valueType) {
                return true;
            }
        }
        return false;
    }
}
