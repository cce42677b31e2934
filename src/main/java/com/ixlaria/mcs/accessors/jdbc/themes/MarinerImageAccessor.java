package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class to access a style value to and from the a database.
 *
 */
public class MarinerImageAccessor implements PropertyAccessor{

    /** Index of value type column in table */
    int valueTypeIndex;

    /** Index of priority column in table */
    int priorityIndex;

    /** Index of uri column for core property in table */
    int uriURIIndex;

    /** Index of component uri column for core property in table */
    int componenturiURIIndex;

    /** Index of keyword column for core property in table */
    int keywordEnumerationValueIndex;

    /**
     * Initialise the style value accessor.
     *
     * @param table manager for jdbc table being build.
     */
    public void initialiseTable(JDBCStylePropertyTable table) {

        // The indexes returned here are the JDBC parameter and column positions used by both
        // writeStyleValue and readStyleValue, so this must run before either. Until it runs every
        // index is 0, and JDBC rejects 0 because positions start at 1.
        this.valueTypeIndex =
            table.addColumn("MRNR_IMG_SYNTAX");
        this.priorityIndex =
            table.addColumn("MRNR_IMG_PRIORITY");
        this.uriURIIndex =
            table.addColumn("MRNR_IMG_URI");
        this.componenturiURIIndex =
            table.addColumn("MRNR_IMG_CMP_URI");
        this.keywordEnumerationValueIndex =
            table.addColumn("MRNR_IMG_KEYWD");
    }

    // javadoc inherited
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerImage();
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
        StyleValue value = properties.getMarinerImage();

        // set up the fields to write to the database
        int valueType = StyleValue.VALUE_NOT_SET;
        // Columns the stored type does not use keep these defaults, so every parameter is set on
        // every write whatever the type. Only the syntax column says which of the other columns
        // holds the data.
        int priority = 0;
        String uriURI = null;
        String componenturiURI = null;
        int keywordEnumerationValue = 0;

        // if we have a non-null value then record the details of the value in
        // the database type specific fields.
        if(value != null) {
            valueType = value.getValueType();
            priority = value.getPriority();

            // Every code handled here must also be handled in readStyleValue, or a row this method
            // writes cannot be read back.
            switch(valueType) {
                case StyleValue.VALUE_INHERIT: { // inherit
                    // No details required
                    break;
                }
                case StyleValue.VALUE_KEYWORD: { // keyword
                    // The cast relies on the type code matching the value's class; a mismatch
                    // raises ClassCastException, not RepositoryException.
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                case StyleValue.VALUE_COMPONENT_URI: { // component uri
                    StyleComponentURI styleComponentURI =
                            (StyleComponentURI) value;
                    componenturiURI = styleComponentURI.getURI();
                    break;
                }
                // Only one of the two URI columns is filled for a row; the other is passed as
                // null. For example, a StyleURI with priority 1 is written as syntax 13, priority
                // 1, the URI, null and keyword 0.
                case StyleValue.VALUE_URI: { // uri
                    StyleURI styleURI = (StyleURI) value;
                    uriURI = styleURI.getURI();
                    break;
                }
                default:
                    // Types this property cannot hold are rejected here rather than written as a
                    // row that the read would refuse.
                    throw new RepositoryException(
                            "MarinerImageAccessor: Unknown StyleValue " +
                            valueType);
            }
        }

        // write the details to the database.
        pstmt.setInt(this.valueTypeIndex, valueType);
        pstmt.setInt(this.priorityIndex, priority);
        pstmt.setString(this.uriURIIndex, uriURI);
        pstmt.setString(this.componenturiURIIndex, componenturiURI);
        pstmt.setInt(this.keywordEnumerationValueIndex, keywordEnumerationValue);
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
        // Every column is read whatever the type; only the ones matching the stored type are used
        // below.
        int priority = rs.getInt(this.priorityIndex);
        String uriURI = rs.getString(this.uriURIIndex);
        String componenturiURI = rs.getString(this.componenturiURIIndex);
        int keywordEnumerationValue = rs.getInt(this.keywordEnumerationValueIndex);


        // default return value.
        StyleValue value = null;

        // switch on the value type
        switch(valueType) {
            case StyleValue.VALUE_INHERIT: { // inherit
                // No details required
                value = new StyleInherit();
                break;
            }
            case StyleValue.VALUE_KEYWORD: { // keyword
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            }
            case StyleValue.VALUE_COMPONENT_URI: { // component uri
                StyleComponentURI styleComponentURI = new StyleComponentURI();
                styleComponentURI.setURI(componenturiURI);
                value = styleComponentURI;
                break;
            }
            case StyleValue.VALUE_URI: { // uri
                StyleURI styleURI = new StyleURI();
                styleURI.setURI(uriURI);
                value = styleURI;
                break;
            }
            // writeStyleValue stores -1 for a missing value, so this restores null. A SQL NULL
            // syntax column reads as 0 through getInt and ends in the default branch.
            case StyleValue.VALUE_NOT_SET: { // no value stored
                // Have a null value
                break;
            }
            default:
                throw new RepositoryException(
                        "MarinerImageAccessor: Unknown StyleValue " + valueType);
        }

        // Priority is applied only to a real value; the 0 written for a missing value is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // set the value.
        properties.setMarinerImage(value);
    }
}
