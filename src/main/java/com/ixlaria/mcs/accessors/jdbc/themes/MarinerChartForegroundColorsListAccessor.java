/*
 * Stores the elements of a mariner-chart-foreground-colors list as one row each in a separate list
 * table, and merges such rows back into the list. writeStyleValue walks the list and binds and
 * executes the statement once per non-null element. Each row records the element's position, a
 * type code, and either a keyword or the colour fields that its colour type uses. readStyleValue
 * handles one result-set row per call and inserts that element at its stored position, but only
 * once the property already holds a list value. Both methods use the column indices saved by
 * initialiseTable, so it must run first.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarinerChartForegroundColorsListAccessor
    implements PropertyAccessor {

    /**
     * Index of the value type column
     */
    private int valueTypeIndex;

    /**
     * Index of the list position column
     */
    private int listIndex;

    /**
     * Index of the keyword column
     */
    private int keywordValueIndex;

    /**
     * Index of the color type column
     */
    private int colorTypeIndex;

    /**
     * Index of the color name column
     */
    private int colorNameIndex;

    /**
     * Index of the color RGB column
     */
    private int colorRGBIndex;

    /**
     * Index of the color red color column
     */
    private int colorRedIndex;

    /**
     * Index of the color blue column
     */
    private int colorBlueIndex;

    /**
     * Index of the color green column
     */
    private int colorGreenIndex;

    // Javadoc inherited from supertype.
    public void initialiseTable(JDBCStylePropertyTable table) {

        // These columns carry no property prefix and there is no priority column; each row holds a
        // single list element plus its position.
        valueTypeIndex = table.addColumn("SYNTAX");
        listIndex = table.addColumn("LIST_INDEX");
        keywordValueIndex = table.addColumn("CHT_KEYWD");
        colorTypeIndex = table.addColumn("CHT_CLR_TYPE");
        colorNameIndex = table.addColumn("CHT_CLR_NAME");
        colorRGBIndex = table.addColumn("CHT_CLR_RGB");
        colorRedIndex = table.addColumn("CHT_CLR_RED");
        colorBlueIndex = table.addColumn("CHT_CLR_BLU");
        colorGreenIndex = table.addColumn("CHT_CLR_GRN");
    }

    // Javadoc inherited from supertype.
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerChartForegroundColors();
    }

    // Javadoc inherited from supertype.
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
        throws SQLException, RepositoryException {

        StyleValue value =
            properties.getMarinerChartForegroundColors();

        // Only list values (type 8) have entries to write
        if (null == value ||
            StyleValue.VALUE_LIST != value.getValueType()) {
            // nothing to write out
            return;
        }

        // A null or empty list writes no rows at all.
        StyleList fgColorList = (StyleList) value;
        List list = fgColorList.getList();
        if (null == list || 0 == list.size()) {
            // nothing to write out
            return;
        }

        Iterator i = list.iterator();
        StyleValue listValue = null;
        int index = 0;
        // Each element gets its own executeUpdate, so this method runs the statement itself, once
        // per element, rather than only binding parameters.
        while(i.hasNext()) {
            // The defaults are reset for each element so that fields from the previous element
            // never carry into the next row.
            int valueType = StyleValue.VALUE_NOT_SET;
            int keywordValue = 0;
            int colorType = 0;
            int colorName = 0;
            int colorRGB = 0;
            double colorRed = 0.0;
            double colorBlue = 0.0;
            double colorGreen = 0.0;
            listValue = (StyleValue)i.next();
            // Null elements are skipped and do not advance index, so [a, null, b] is written at
            // positions 0 and 1 and reads back without the gap.
            if(null != listValue) {
                valueType = listValue.getValueType();
                switch(valueType) {
                    case StyleValue.VALUE_COLOR: // color
                        StyleColor color = (StyleColor) listValue;
                        colorType = color.getType();
                        // Only the fields of the colour's own representation are copied; an RGB
                        // colour, for example, writes its RGB value and leaves the name and
                        // percentage columns at 0.
                        switch (colorType) {
                            case 0: // by name
                                colorName = color.getName();
                                break;
                            case 1: // by RGB
                                colorRGB = color.getRGB();
                                break;
                            case 2: // by percentages
                                colorRed = color.getRed();
                                colorBlue = color.getBlue();
                                colorGreen = color.getGreen();
                                break;
                            default:
                                // This throw can come after rows for earlier elements have already
                                // been executed.
                                throw new RepositoryException("Unknown " +
                                          "style color type "+ colorType);
                        }
                        break;
                    case StyleValue.VALUE_KEYWORD: // keyword
                        StyleKeyword styleKeyword = (StyleKeyword) listValue;
                        keywordValue = styleKeyword.getEnumerationValue();
                        break;
                    default:
                        throw new RepositoryException(
                            "MarinerChartForegroundColorsAccessor: " +
                            "unknown styleValue " + valueType);
                }
                pstmt.setInt(valueTypeIndex, valueType);
                // The post-increment numbers the written rows 0, 1, 2 and so on, in list order.
                pstmt.setInt(listIndex, index++);
                pstmt.setInt(keywordValueIndex, keywordValue);
                pstmt.setInt(colorTypeIndex, colorType);
                pstmt.setInt(colorNameIndex, colorName);
                pstmt.setInt(colorRGBIndex, colorRGB);
                pstmt.setDouble(colorRedIndex, colorRed);
                pstmt.setDouble(colorBlueIndex, colorBlue);
                pstmt.setDouble(colorGreenIndex, colorGreen);

                pstmt.executeUpdate();
            }
        }
    }

    // Javadoc inherited from supertype.
    public void readStyleValue(StyleProperties properties,
                               ResultSet rs)
        throws SQLException, RepositoryException {

        // Read the element from the result set and place it in the
        // appropriate index of the list object. If the list does
        // not exist then it is created. The object has to be of
        // type StyleList.

        StyleValue value = properties.getMarinerChartForegroundColors();

        // The row is ignored unless properties already holds a list value, so rows are only merged
        // into a StyleList that was set on properties beforehand.
        if (null == value ||
            StyleValue.VALUE_LIST != value.getValueType()) {
            return;
        }

        StyleList fgColors  = (StyleList) value;
        int valueType = rs.getInt(valueTypeIndex);
        int index  = rs.getInt(listIndex);
        int keywordValue = rs.getInt(keywordValueIndex);
        int colorType = rs.getInt(colorTypeIndex);
        int colorName = rs.getInt(colorNameIndex);
        int colorRGB = rs.getInt(colorRGBIndex);
        double colorRed = rs.getDouble(colorRedIndex);
        double colorBlue = rs.getDouble(colorBlueIndex);
        double colorGreen = rs.getDouble(colorGreenIndex);

        StyleValue listValue = null;
        // List elements are created with priority 0, since no priority is stored per element.
        int priority = 0;
        switch (valueType) {
            case StyleValue.VALUE_COLOR: // color
                switch (colorType) {
                    case 0: // by name
                        listValue = StyleValueFactory.getColorByName(
                            colorName,priority);
                        break;
                    case 1: // by RGB
                        listValue = StyleValueFactory.getColorByRGB(
                            colorRGB, priority);
                        break;
                    case 2: // by percentages
                        listValue = StyleValueFactory.getColorByPercentages(
                            colorRed, colorBlue, colorGreen,priority);
                        break;
                    default:
                        throw new RepositoryException("Unknown style color " +
                                                      "type "+ colorType);
                }
                break;
            case StyleValue.VALUE_KEYWORD: // keyword
                listValue = StyleValueFactory.getKeyword(
                    keywordValue,priority);
                break;
            // A row of any other type aborts the read with a RepositoryException and leaves the
            // list untouched.
            default:
                throw new RepositoryException(
                    "MarinerChartForegroundColorsAccessor: " +
                    "unknown styleValue " + valueType);
        }

        List list = fgColors.getList();
        // A list value that has no list yet gets a new ArrayList, which setList below attaches.
        if(null == list) {
            list = new ArrayList();
        }
        // Padding with nulls lets a position beyond the end be filled: reading index 3 into a
        // one-element list adds two nulls (size 3) and then inserts at 3 (size 4).
        while(index > list.size()) {
            list.add(null);
        }
        // add inserts rather than replaces, so an index below the current size shifts later
        // elements right; inserting b at 1 into [null, null, null, d] gives [null, b, null, null,
        // d].
        list.add(index, listValue);

        // Setting the list back attaches a newly created list; the StyleList is then re-stored on
        // properties.
        fgColors.setList(list);

        // Now store the value in the style properties and return.
        properties.setMarinerChartForegroundColors(fgColors);
    }
}
