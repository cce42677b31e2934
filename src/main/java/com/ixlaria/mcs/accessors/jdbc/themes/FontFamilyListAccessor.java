/*
 * Stores a font-family list as one table row per element and rebuilds the list one row at a time.
 * initialiseTable registers four columns and keeps their indexes. writeStyleValue binds and
 * executes an update for each non-null element itself, numbering the elements from zero.
 * readStyleValue is called once per result row and slots the decoded element into the StyleList
 * held by the properties, creating that list on the first row. Only string and keyword elements
 * are handled, and priority is not stored.
 */
package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Accesses font_family_list property.
 */
public class FontFamilyListAccessor implements PropertyAccessor {

    /**
     * Indexes returned by addColumn. They stay zero until initialiseTable runs, so it must be
     * called before any read or write.
     */
    private int valueTypeIndex;
    private int listIndex;
    private int genericNameValueIndex;
    private int familyNameIndex;

    // Javadoc inherited from PropertyAccessor
    public void initialiseTable(JDBCStylePropertyTable table) {
        valueTypeIndex = table.addColumn("SYNTAX");
        listIndex = table.addColumn("LIST_INDEX");
        genericNameValueIndex = table.addColumn("GNRC_FMLY_KEYWD");
        familyNameIndex = table.addColumn("FMLY_NAME_STR");
    }

    // Javadoc inherited from PropertyAccessor
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getFontFamily();
    }

    // Javadoc inherited from PropertyAccessor
    public void writeStyleValue(StyleProperties properties,
            PreparedStatement pstmt) throws SQLException, RepositoryException {
        StyleValue value = properties.getFontFamily();

        // 8 is the list value type
        if (null != value &&
                StyleValue.VALUE_LIST == value.getValueType()) {
            StyleList fontFamilyList = (StyleList) value;
            List list = fontFamilyList.getList();

            // An absent or empty list writes no rows at all.
            if (null == list || list.size() == 0) return;

            int valueType = StyleValue.VALUE_NOT_SET;
            // Only non-null elements advance the index, so a list [a, null, b] is written with
            // indexes 0 and 1.
            int index = 0;
            int genericNameValue = 0;
            String familyName = null;

            for (Iterator i = list.iterator(); i.hasNext(); ) {

                StyleValue listValue = (StyleValue) i.next();

                if (null != listValue) {
                    valueType = listValue.getValueType();
                    // Reset for each element, so a string row carries generic value 0 and a
                    // keyword row carries a null family name.
                    genericNameValue = 0;
                    familyName = null;

                    // now we can choose one parameter as the only one in list to store
                    switch (valueType) {
                    case StyleValue.VALUE_STRING: // string
                        StyleString str = (StyleString) listValue;
                        familyName = str.getString();
                        break;
                    case StyleValue.VALUE_KEYWORD: // keyword
                        StyleKeyword styleKeyword = (StyleKeyword) listValue;
                        genericNameValue = styleKeyword.getEnumerationValue();
                        break;
                    default:
                        // Rows for earlier elements have already been executed when this is
                        // thrown.
                        throw new RepositoryException
                                ("FontFamilyListAccessor: unknown styleValue " +
                                valueType);
                    }

                    pstmt.setInt(valueTypeIndex, valueType);
                    pstmt.setInt(listIndex,index++);
                    pstmt.setInt(genericNameValueIndex, genericNameValue);
                    pstmt.setString(familyNameIndex, familyName);
                    // Each element is a separate update; e.g. ["Arial", keyword k] gives rows
                    // (VALUE_STRING, 0, 0, "Arial") and (VALUE_KEYWORD, 1, k, null).
                    pstmt.executeUpdate();
                }  // for every List element
            }  // for Iterator
        } // for StyleList
    }

    // Javadoc inherited from PropertyAccessor
    public void readStyleValue(StyleProperties properties,
            ResultSet rs) throws SQLException, RepositoryException {

        // get the list
        StyleList fontFamily = (StyleList) properties.getFontFamily();
        Vector list = null;
        // The first row read creates the list and attaches it to the properties, so later rows add
        // to the same Vector.
        if(fontFamily==null) {
            list = new Vector();
            fontFamily = new StyleList(list);
            properties.setFontFamily(fontFamily);
        } else {
            list = (Vector) fontFamily.getList();
        }

        // read the value
        int valueType = rs.getInt(valueTypeIndex);
        int index = rs.getInt(listIndex);
        int genericNameValue = rs.getInt(genericNameValueIndex);
        String familyName = rs.getString(familyNameIndex);

        StyleValue listValue = null;
        switch (valueType) {
        case StyleValue.VALUE_KEYWORD: // keyword
            // Priority has no column here, so every element read back gets PRIORITY_NORMAL.
            listValue = StyleValueFactory.getKeyword(genericNameValue, StyleValue.PRIORITY_NORMAL);
            break;
        case StyleValue.VALUE_STRING: // string
            listValue = StyleValueFactory.getString(familyName, StyleValue.PRIORITY_NORMAL);
            break;
        default:
            throw new RepositoryException("FontFamilyListAccessor: Unknown " +
                    "StyleValue " + valueType);
        }

        // now set value to the list
        if (list.isEmpty() || list.size() < index + 1)
            list.setSize(index + 1);

        // Rows may arrive in any order. Reading index 1 first into an empty list calls setSize(2),
        // giving [null, k], and index 0 later fills slot 0 without resizing. A repeated index
        // overwrites the earlier element.
        list.set(index, listValue);
    }
}
