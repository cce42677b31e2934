/*
 * Maps the mariner-chart-adornments style value to and from three columns of a JDBC style property
 * table row: a type code, a priority and a keyword enumeration value. initialiseTable must run
 * first, since it keeps the column indices that the write and read methods share. Only inherit and
 * keyword values are accepted. A null property is stored as VALUE_NOT_SET and read back as null.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MarinerChartAdornmentsAccessor
    implements PropertyAccessor {

    /**
     * Index of the value type column
     */
    int valueTypeIndex;

    /**
     * Index of the priority column
     */
    int priorityIndex;

    /**
     * Index of the keyword column
     */
    int keywordEnumerationValueIndex;

    // Javadoc inherited from supertype.
    public void initialiseTable(JDBCStylePropertyTable table) {

        valueTypeIndex = table.addColumn("MRNR_CHT_ADRNMTS_SYNTAX");
        priorityIndex = table.addColumn("MRNR_CHT_ADRNMTS_PRIORITY");
        keywordEnumerationValueIndex =
            table.addColumn("MRNR_CHT_ADRNMTS_KEYWD");
    }

    // Javadoc inherited from supertype.
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartAdornments();
    }

    // Javadoc inherited from supertype.
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
        throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerChartAdornments();

        // With a null property the row gets VALUE_NOT_SET, priority 0 and keyword 0.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int keywordEnumerationValue = 0;

        if(value != null) {
            // Get the value type
            valueType = value.getValueType();
            priority = value.getPriority();
            switch(valueType) {
                case StyleValue.VALUE_INHERIT: // inherit
                    // Nothing to do
                    break;
                // For a keyword only its enumeration value is kept in the row, not the keyword
                // object.
                case StyleValue.VALUE_KEYWORD: // keyword

                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue =
                        styleKeyword.getEnumerationValue();
                    break;
                // Any other type, for example a colour, is rejected with a RepositoryException
                // before binding.
                default:
                    throw new RepositoryException("MarinerChartAdornmentsAccessor: " +
                                                  "Unknown StyleValue "
                                                  + valueType);
            }
        }

        // Store the type.
        pstmt.setInt(valueTypeIndex, valueType);
        // All three parameters are bound on every call, so an inherit row still writes keyword 0.
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    // Javadoc inherited from supertype.
    public void readStyleValue(StyleProperties properties, ResultSet rs)
        throws SQLException, RepositoryException {

        // Get the style value
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        // The keyword column is read for every row but used only when the type code says keyword.
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch(valueType) {
            // A not-set row leaves value null, and that null is stored on properties below,
            // clearing the property.
            case StyleValue.VALUE_NOT_SET:
                // null value
                break;
            case StyleValue.VALUE_INHERIT: // inherit
                value = new StyleInherit();
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            default:
                throw new RepositoryException("MarinerChartAdornmentsAccessor: " +
                                              "Unknown StyleValue " + valueType);
        }
        // Priority is set only on a value that was built.
        if (null != value) {
            value.setPriority(priority);
        }

        // Now store the value in the style properties.
        properties.setMarinerChartAdornments(value);
    }
}
