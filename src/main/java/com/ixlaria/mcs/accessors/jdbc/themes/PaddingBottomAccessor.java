/*
 * Moves the PaddingBottom style value between StyleProperties and five columns: type and priority
 * as integers, a length unit integer, a length number double and a percentage double.
 * initialiseTable registers the columns and keeps their indexes. writeStyleValue fills only the
 * payload columns that match the value's type and zeros the rest, and readStyleValue uses the type
 * column to decide which payload to rebuild. Inherit, length and percentage are supported, and
 * other types raise RepositoryException. initialiseTable must run first, because the index fields
 * otherwise stay 0.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * PropertyAccessor for the PaddingBottom property.
 * 
 */
public class PaddingBottomAccessor
        implements PropertyAccessor {

    /**
     * Column indexes from addColumn; the same numbers serve as PreparedStatement parameter
     * positions and as ResultSet column positions.
     */
    int valueTypeIndex;
    int priorityIndex;
    int lengthUnitIndex;
    int lengthNumberIndex;
    int percentagePercentageIndex;
    
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("PADDING_BOTTOM_SYNTAX");
        priorityIndex = table.addColumn("PADDING_BOTTOM_PRIORITY");
        lengthUnitIndex = table
                .addColumn("PADDING_BOTTOM_LEN_UNT");
        lengthNumberIndex = table
                .addColumn("PADDING_BOTTOM_LEN_NUM");
        percentagePercentageIndex = table
                .addColumn("PADDING_BOTTOM_PRCNT");
    }


    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getPaddingBottom();
    }

    public void writeStyleValue(StyleProperties properties,
                                    PreparedStatement pstmt)
            throws SQLException, RepositoryException {
                
        StyleValue value = properties.getPaddingBottom();
        
        // Zero defaults cover a null property and every payload column that the chosen type does
        // not use.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        int lengthUnit = 0;
        double lengthNumber = 0;
        double percentagePercentage = 0;
        
        if (value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();
            
            switch (valueType) {
            case StyleValue.VALUE_INHERIT: // inherit
                break;
            case StyleValue.VALUE_LENGTH: // length
                // A length takes two columns, its unit code and its number, and both are kept.
                StyleLength length = (StyleLength) value;
                lengthUnit = length.getUnit();
                lengthNumber = length.getNumber();
                break;
            case StyleValue.VALUE_PERCENTAGE: // percentage
                StylePercentage percentage = (StylePercentage) value;
                percentagePercentage = percentage.getPercentage();
                break;
            default:
                // Thrown before any binding, so an unsupported type leaves all five parameters for
                // this property unset.
                throw new RepositoryException(
                        "PaddingBottomAccessor: Unknown StyleValue " +
                        valueType);
            }
        }
        // All five parameters are bound on every path that does not throw. Example: a length of
        // 1.5 with unit u and priority 0 writes (VALUE_LENGTH, 0, u, 1.5, 0.0), and a percentage
        // of 50 writes (VALUE_PERCENTAGE, 0, 0, 0.0, 50.0).
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
        pstmt.setInt(lengthUnitIndex, lengthUnit);
        pstmt.setDouble(lengthNumberIndex, lengthNumber);
        pstmt.setDouble(percentagePercentageIndex, percentagePercentage);
    }

    public void readStyleValue(StyleProperties properties,
                                   ResultSet rs)
            throws SQLException, RepositoryException {
        
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        int lengthUnit = rs.getInt(lengthUnitIndex);
        double lengthNumber = rs.getDouble(lengthNumberIndex);
        // Every payload column is read for each row, and only those matching the type are used;
        // SQL NULLs come back as 0 or 0.0.
        double percentagePercentage = rs.getDouble(percentagePercentageIndex);
        
        StyleValue value = null;
        switch (valueType) {
        case StyleValue.VALUE_NOT_SET:
            break;
        case StyleValue.VALUE_INHERIT: // inherit
            value = new StyleInherit();
            break;
        // The length is rebuilt from both its unit and its number, mirroring the two columns
        // written above.
        case StyleValue.VALUE_LENGTH: // length
            StyleLength length = new StyleLength();
            length.setUnit(lengthUnit);
            length.setNumber(lengthNumber);
            value = length;
            break;
        case StyleValue.VALUE_PERCENTAGE: // percentage
            // Only the percentage column feeds this value, so a row of (VALUE_PERCENTAGE, 1, 0,
            // 0.0, 25.0) gives 25.0 with priority 1.
            StylePercentage percentage = new StylePercentage();
            percentage.setPercentage(percentagePercentage);
            value = percentage;
            break;
        default:
            throw new RepositoryException(
                    "PaddingBottomAccessor: Unknown StyleValue " +
                    valueType);
        }
        // Priority is attached only to a built value. VALUE_NOT_SET passes null to
        // setPaddingBottom and clears the property, while an unknown type throws before the setter
        // runs.
        if (null != value) {
            value.setPriority(priority);
        }
        properties.setPaddingBottom(value);
    }
}
