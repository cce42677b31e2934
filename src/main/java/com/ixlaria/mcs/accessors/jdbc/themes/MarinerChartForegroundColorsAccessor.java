package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * PropertyAccessor for the mariner-chart-foreground-colors property. Only the value type and
 * priority are stored here. The list entries go through MarinerChartForegroundColorsListAccessor.
 */
public class MarinerChartForegroundColorsAccessor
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

        valueTypeIndex = table.addColumn("MRNR_CHT_FG_CLR_SYNTAX");
        priorityIndex = table.addColumn("MRNR_CHT_FG_CLR_PRIORITY");
    }

    // Javadoc inherited from supertype.
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartForegroundColors();
    }

    // Javadoc inherited from supertype.
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
        throws SQLException, RepositoryException {

        StyleValue value = properties.getMarinerChartForegroundColors();

        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;

        // Only the type and priority are written, whatever the value type, and a null value is
        // written as -1.
        if(value != null) {
            // Get the value type
            valueType = value.getValueType();
            priority = value.getPriority();
        }

        // Store the type.
        pstmt.setInt(valueTypeIndex, valueType);
        pstmt.setInt(priorityIndex, priority);
    }

    // Javadoc inherited from supertype.
    public void readStyleValue(StyleProperties properties, ResultSet rs)
        throws SQLException, RepositoryException {

        // Get the style value
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);

        StyleValue value = null;

        switch(valueType) {
            case StyleValue.VALUE_NOT_SET:
                // null value
                break;
            case StyleValue.VALUE_INHERIT: // inherit
                value = new StyleInherit();
                break;
            // A list is read back empty. The list accessor fills it, and only acts on a value
            // already of type 8, so this row must be read first.
            case StyleValue.VALUE_LIST: // list
                StyleList fgColors = new StyleList();
                value = fgColors;
                break;
            default:
                throw new RepositoryException(
                    "MarinerChartForegroundColorsAccessor: " +
                    "Unknown  StyleValue " + valueType);
        }
        if(null != value){
            value.setPriority(priority);
        }

        // Now store the value in the style properties.
        properties.setMarinerChartForegroundColors(value);
    }
}
