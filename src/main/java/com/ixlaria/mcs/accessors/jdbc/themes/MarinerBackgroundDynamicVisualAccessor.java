/*
 * Maps the mariner-background-dynamic-visual style value to and from five columns of a JDBC style
 * property table row. initialiseTable must run first, because it registers the columns and keeps
 * the indices that table.addColumn returns. writeStyleValue and readStyleValue bind or read by
 * those same indices. writeStyleValue flattens the value into a type code, a priority and one
 * payload column (URI, component URI or keyword). readStyleValue rebuilds a value of the matching
 * class from the type code and sets it back on the StyleProperties.
 */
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
 * PropertyAccessor for a mariner-background-dynamic-visual property.
 */
public class MarinerBackgroundDynamicVisualAccessor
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
     * Index of the URI column
     */
    int uriURIIndex;

    /**
     * Index of the component URI column
     */
    int componenturiURIIndex;

    /**
     * Index of the keyword column
     */
    int keywordEnumerationValueIndex;

    // Javadoc inherited from supertype.
    public void initialiseTable(JDBCStylePropertyTable table) {
        // The returned positions go into fields shared by the write and read methods; until this
        // method runs they all stay at 0.
        valueTypeIndex = table.addColumn("MRNR_BG_DV_SYNTAX");
        priorityIndex = table.addColumn("MRNR_BG_DV_PRIORITY");
        uriURIIndex = table.addColumn("MRNR_BG_DV_URI");
        componenturiURIIndex =
            table.addColumn("MRNR_BG_DV_CMP_URI");
        keywordEnumerationValueIndex =
            table.addColumn("MRNR_BG_DV_KEYWD");
    }

    // Javadoc inherited from supertype.
    public StyleValue getStyleValue(StyleProperties properties) {
        return properties.getMarinerBackgroundDynamicVisual();
    }

    // Javadoc inherited from supertype.
    public void writeStyleValue(StyleProperties properties, PreparedStatement pstmt)
        throws SQLException, RepositoryException {
        StyleValue value = properties.getMarinerBackgroundDynamicVisual();

        // These defaults describe an absent value: a null property is written as VALUE_NOT_SET
        // with priority 0, null URIs and keyword 0, which readStyleValue turns back into null.
        int valueType = StyleValue.VALUE_NOT_SET;
        int priority = 0;
        String uriURI = null;
        String componenturiURI = null;
        int keywordEnumerationValue = 0;

        if (value != null) {
            // Get the value type
            valueType = value.getValueType();
            priority = value.getPriority();

            // Each case fills only its own payload variable and the other two keep their defaults,
            // so a URI row carries a null component URI and keyword 0.
            switch (valueType) {
                case StyleValue.VALUE_COMPONENT_URI: // component URI
                {
                    StyleComponentURI styleComponentURI = (StyleComponentURI) value;
                    componenturiURI = styleComponentURI.getURI();
                    break;                    
                }
                // Inherit has no payload, so only the type code and priority reach the row.
                case StyleValue.VALUE_INHERIT: // inherit
                {
                    // Nothing to do
                    ;
                    break;
                }
                case StyleValue.VALUE_KEYWORD: // keyword
                {
                    StyleKeyword styleKeyword = (StyleKeyword) value;
                    keywordEnumerationValue = styleKeyword.getEnumerationValue();
                    break;
                }
                case StyleValue.VALUE_URI: // URI
                {
                    StyleURI styleURI = (StyleURI) value;
                    uriURI = styleURI.getURI();
                    break;
                }
                // An unrecognised type code is rejected before any statement parameter is bound.
                default:
                {
                    throw new RepositoryException("MarinerBackgroundDynamicVisualAccessor: " +
                                                  "Unknown StyleValue " + valueType);
                }
            }
        }

        // Store the type.
        pstmt.setInt(valueTypeIndex, valueType);
        // All five parameters are bound on every call, whatever the type, so no column of the
        // statement is left unset.
        pstmt.setInt(priorityIndex, priority);
        pstmt.setString(uriURIIndex, uriURI);
        pstmt.setString(componenturiURIIndex, componenturiURI);
        pstmt.setInt(keywordEnumerationValueIndex, keywordEnumerationValue);
    }

    // Javadoc inherited from supertype.
    public void readStyleValue(StyleProperties properties, ResultSet rs)
        throws SQLException, RepositoryException {
        // Get the style value
        int valueType = rs.getInt(valueTypeIndex);
        int priority = rs.getInt(priorityIndex);
        // Every column is read whatever the type; only the one that matches the stored type code
        // is used below.
        String uriURI = rs.getString(uriURIIndex);
        String componenturiURI = rs.getString(componenturiURIIndex);
        int keywordEnumerationValue = rs.getInt(keywordEnumerationValueIndex);

        StyleValue value = null;

        switch (valueType) {
            case StyleValue.VALUE_COMPONENT_URI: // component URI
            {
                StyleComponentURI styleComponentURI = new StyleComponentURI();
                styleComponentURI.setURI(componenturiURI);
                value = styleComponentURI;
                break;
            }
            case StyleValue.VALUE_INHERIT: // inherit
            {
                value = new StyleInherit();
                break;
            }
            case StyleValue.VALUE_KEYWORD: // keyword
            {
                StyleKeyword styleKeyword = new StyleKeyword();
                styleKeyword.setEnumerationValue(keywordEnumerationValue);
                value = styleKeyword;
                break;
            }
            case StyleValue.VALUE_URI: // URI
            {
                StyleURI styleURI = new StyleURI();
                styleURI.setURI(uriURI);
                value = styleURI;
                break;
            }
            // A not-set row leaves value null, and that null is stored on properties below, which
            // clears the property rather than leaving it as it was.
            case StyleValue.VALUE_NOT_SET:
                // null value
                break;
            default:
                {
                    throw new RepositoryException("MarinerBackgroundDynamicVisualAccessor: " +
                                                  "Unknown StyleValue " + valueType);
                }
        }
        // Priority is applied only to a value that was built, so the priority read for a not-set
        // row is dropped.
        if (null != value) {
            value.setPriority(priority);
        }

        // Now store the value in the style properties.
        properties.setMarinerBackgroundDynamicVisual(value);
    }
}
