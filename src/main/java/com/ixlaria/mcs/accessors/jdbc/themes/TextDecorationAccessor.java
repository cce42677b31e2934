package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleBitSet;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accessor for the <text-decoration> property.
 */
public class TextDecorationAccessor implements PropertyAccessor {
	
	/**
	 * These are set by initialiseTable and must be set before reading or writing, because 0 is not
	 * a valid JDBC index.
	 */
	int valueTypeIndex;
	int priorityIndex;
	int intValueIndex;
    
    public void initialiseTable(JDBCStylePropertyTable table) {
		valueTypeIndex = table.addColumn("TEXT_DCRTN_SYNTAX");
		priorityIndex = table.addColumn("TEXT_DCRTN_PRIORITY");
		// One column holds either the bit set or the keyword enumeration value. Only the syntax
		// column says which one was stored.
		intValueIndex = table.addColumn("TEXT_DCRTN_KEYWD");
    }
	
    public StyleValue getStyleValue(StyleProperties properties) {
		return properties.getTextDecoration();
    }
    
	/**
	 * Binds syntax, priority and the shared int column. A null value is written as -1, 0, 0.
	 */
	public void writeStyleValue(StyleProperties properties,
			PreparedStatement pstmt) throws SQLException,
														RepositoryException {
				
		// Get the style value.
		StyleValue value = properties.getTextDecoration();
		
        // set values, depending on style value
		int valueType = StyleValue.VALUE_NOT_SET;
		int priority = 0;
		int intValue = 0;

		if (value != null) {
			valueType = value.getValueType();
			priority = value.getPriority();
			
			switch (valueType) {
				case StyleValue.VALUE_BIT_SET: // bit set
					// cast as StyleBitSet
					StyleBitSet styleBitSet = (StyleBitSet) value;	
					intValue = styleBitSet.getBitSet();
					break;
				
				case StyleValue.VALUE_INHERIT: // inherit
					break;
				
				case StyleValue.VALUE_KEYWORD: // keyword
					// cast as StyleKeyword
					StyleKeyword styleKeyword = (StyleKeyword) value;
					intValue = styleKeyword.getEnumerationValue();
					break;
				
				// This is thrown before any parameter is bound by this call.
				default: throw new RepositoryException(
					"TextDecorationAccessor: Unknown StyleValue " + valueType);
			}
		}
		
		// set the values in the jdbc prepared statement using the jdbc indexes
		pstmt.setInt(valueTypeIndex, valueType); 		    
		pstmt.setInt(priorityIndex, priority);
		pstmt.setInt(intValueIndex, intValue);    
	}
	
	public void readStyleValue(StyleProperties properties, ResultSet rs)
		throws SQLException, RepositoryException {

		// read values from jdbc result set
		int valueType = rs.getInt(valueTypeIndex);
		int priority = rs.getInt(priorityIndex);
		int intValue = rs.getInt(intValueIndex);

		// parse the value types
		StyleValue value = null;
		
		// A SQL NULL syntax reads as 0 and falls into the default branch.
		switch (valueType) {
			case StyleValue.VALUE_NOT_SET: // no value stored
				break;
				
			case StyleValue.VALUE_BIT_SET: // bit set
				// instantiate new StyleBitSet
				StyleBitSet styleBitSet = new StyleBitSet();
				styleBitSet.setBitSet(intValue);
                // Size is not stored in any column, so every bit set read back gets size 4,
                // whatever size it was written with.
                styleBitSet.setSize(4);
				value = styleBitSet;
				break;
		
			case StyleValue.VALUE_INHERIT: // inherit
				// instantiate new StyleInherit
				value = new StyleInherit();
				break;
				
			case StyleValue.VALUE_KEYWORD: // keyword
				// instantiate new StyleKeyword
				StyleKeyword styleKeyword = new StyleKeyword();			
				styleKeyword.setEnumerationValue(intValue);			
				value = styleKeyword;
				break;
		
			default: throw new RepositoryException(
				"TextDecorationAccessor: Unknown StyleValue " + valueType);
		}

		// if priority was read from database, apply this to the style value
		if (null != value) {
			// Priority is applied only when a value was rebuilt; for -1 it is discarded.
			value.setPriority(priority);
		}

		// set the text-decoration
		properties.setTextDecoration(value);
	}
}
