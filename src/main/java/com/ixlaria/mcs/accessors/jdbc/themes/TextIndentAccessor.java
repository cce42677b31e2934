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
 * Accessor for the <text-indent> property.
 */
public class TextIndentAccessor implements PropertyAccessor {
	
	/**
	 * These are filled by initialiseTable, which must run first; until then each index is 0, which
	 * JDBC rejects.
	 */
	int valueTypeIndex;
	int priorityIndex;
	int lengthUnitIndex;
	int lengthNumberIndex;
	int percentagePercentageIndex;
    
    public void initialiseTable(JDBCStylePropertyTable table) {
        // configure the JDBC column names for this propertys table
		valueTypeIndex = table.addColumn("TEXT_INDENT_SYNTAX");
		priorityIndex = table.addColumn("TEXT_INDENT_PRIORITY");
		lengthUnitIndex = table.addColumn("TEXT_INDENT_LEN_UNT");
		lengthNumberIndex = table.addColumn("TEXT_INDENT_LEN_NUM");
		percentagePercentageIndex = table.addColumn("TEXT_INDENT_PRCNT");
    }
	
    public StyleValue getStyleValue(StyleProperties properties) {
		return properties.getTextIndent();
    }
    
	/**
	 * Stores text-indent as syntax, priority, length unit, length number and percentage. Null
	 * becomes syntax -1 with priority 0. Columns not used by the value's type are written as 0, so
	 * all five parameters are always bound.
	 */
	public void writeStyleValue(StyleProperties properties,
			PreparedStatement pstmt) throws SQLException,
														RepositoryException {
		
		// get the style value
		StyleValue value = properties.getTextIndent();
		
        // set values, depending on style value
		int valueType = StyleValue.VALUE_NOT_SET;
		int priority = 0;
		int lengthUnit = 0;
		double lengthNumber = 0;
		double percentagePercentage = 0;		

		if (value != null) {
			valueType = value.getValueType();
			priority = value.getPriority();
			
			// Only inherit, length and percentage are accepted. A keyword or any other type throws
			// before anything is bound.
			switch (valueType) {
				case StyleValue.VALUE_INHERIT: // inherit
					break;
				
				case StyleValue.VALUE_LENGTH: // length
					// cast as StyleLength
					StyleLength styleLength = (StyleLength) value;
					// Unit and number go to separate columns and are only meaningful together; the
					// read side rejoins them under syntax 7.
					lengthUnit = styleLength.getUnit();
					lengthNumber = styleLength.getNumber();				
					break;

				case StyleValue.VALUE_PERCENTAGE: // percentage
					// cast as StylePercentage, then extract double percentage 
					StylePercentage stylePercentage = (StylePercentage) value;
					percentagePercentage = stylePercentage.getPercentage();				
					break;

				default:
					throw new RepositoryException(
						"TextIndentAccessor: Unknown StyleValue " + valueType);
			}
		}
		
		// set the values in the jdbc prepared statement using the jdbc indexes
		pstmt.setInt(valueTypeIndex, valueType);
		pstmt.setInt(priorityIndex, priority);
		pstmt.setInt(lengthUnitIndex, lengthUnit);
		pstmt.setDouble(lengthNumberIndex, lengthNumber);
		pstmt.setDouble(percentagePercentageIndex, percentagePercentage);		
	}
	
	public void readStyleValue(StyleProperties properties, ResultSet rs)
		throws SQLException, RepositoryException {

		// read values from jdbc result set
		int valueType = rs.getInt(valueTypeIndex);
		int priority = rs.getInt(priorityIndex);
		int lengthUnit = rs.getInt(lengthUnitIndex);
		// getInt and getDouble return 0 for SQL NULL, so missing numbers come back as 0 rather
		// than failing.
		double lengthNumber = rs.getDouble(lengthNumberIndex);
		double percentagePercentage = rs.getDouble(percentagePercentageIndex);		

		// parse the value types
		StyleValue value = null;
		
		// The -1 case must stay in step with the sentinel written by writeStyleValue.
		switch (valueType) {
			case StyleValue.VALUE_NOT_SET: // no value stored
				break;
				
			case StyleValue.VALUE_INHERIT: // inherit
				// instantiate new StyleInherit
				value = new StyleInherit();
				break;
				
			case StyleValue.VALUE_LENGTH: // length
				// instantiate new StyleLength
				StyleLength styleLength = new StyleLength();
				styleLength.setUnit(lengthUnit);
				styleLength.setNumber(lengthNumber);
				value = styleLength;
				break;
		
			case StyleValue.VALUE_PERCENTAGE: // percentage
				// instantiate new StylePercentage
				StylePercentage stylePercentage = new StylePercentage();
				stylePercentage.setPercentage(percentagePercentage);
				value = stylePercentage;
				break;

			default:
				throw new RepositoryException(
					"TextIndentAccessor: Unknown StyleValue " + valueType);
		}

		// if priority was read from database, apply this to the style value
		if (null != value) {
			// Priority is kept only when a value was rebuilt; for syntax -1 it is discarded.
			value.setPriority(priority);
		}

		// set the text-indent
		properties.setTextIndent(value);
	}
}
