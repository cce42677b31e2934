package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssInvalid;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Responsible for parsing a css string representing the border-spacing
 * property, and set the StyleProperties collection.
 */
public class BorderSpacingParser
        extends PropertyParser
        implements CssBackgroundConstants, CssOperator {
    /**
     * Copyright notice
     */
    private static String mark =
      "(c) Example Corp 2002. All Rights Reserved.";
    /**
     * logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderSpacingParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderSpacingParser singleton = null;

    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderSpacingParser getSingleton() {
        // Created lazily on the first call and shared by every later caller.
        if( singleton == null ) {
            singleton = new BorderSpacingParser();
        }
        
        return singleton;
    }


    // Javadoc Inherited
    public void setStyleProperties( StyleProperties styleProperties, StyleValue styleValue ) {
        // Unlike the border shorthands, this stores the whole result, either an inherit value or a
        // StylePair, as one property.
        styleProperties.setBorderSpacing(styleValue);
    }
  
      
    public StyleValue  parseExpressions(ParserContext pc, CssExpression expression) 
    throws InvalidParamException {   
	CssValue value1, value2;
        StyleValue styleValue = null;
	StyleValue horizontal = null;
	StyleValue vertical = null;
        boolean usedSecondVal = false;

        // set the style properties
        setByUser();

	pc.getKeywordMapperFactory();

	// get the value
	value1 = expression.getValue();
	// Only a whitespace operator is accepted before the first value. The check comes after the
	// read-ahead below.
	char op1 = expression.getOperator();
          
        // Reads ahead to the optional second value. The index is stepped back further down if that
        // value is not used.
        expression.next();
	value2 = expression.getValue();
	expression.getOperator();

	if( op1 != ' ') {
	    throw new InvalidParamException("operator", new Character(op1).toString(), pc );          
	}
	else if( value1 instanceof CssInvalid) {
	    // Points the expression at the rejected value before reporting it.
	    expression.setIndex(0);
	    throw new InvalidParamException("value", value1, getPropertyName(), pc);
	}
	else if( value2 instanceof CssInvalid) {
	    expression.setIndex(1);
	    throw new InvalidParamException("value", value2, getPropertyName(), pc);
	}
	

	// The expression must hold at least one value, or this call fails on null. 'inherit' never
	// takes a second value.
	if (value1.equals(PropertyParser.inherit)) {
            styleValue = new StyleInherit();          
        }
	// this is not 'inherit'. Parse the expression for horizontal length
        else if (value1 instanceof CssLength || value1 instanceof CssNumber) {
	    horizontal = cssValueToStyleValue(value1, pc);	    
	    // A second value is taken only when it is also a length or number. Otherwise vertical
	    // stays null. Example: "2px 4px" gives the pair (2px, 4px), while "2px" gives (2px, null).
	    if (value2 instanceof CssLength || value2 instanceof CssNumber) {
                usedSecondVal = true;
                vertical = cssValueToStyleValue(value2, pc);
            }
        } else {
          throw new InvalidParamException("value", value1, 
                                          getPropertyName(), pc);
        }           	 
	
	// the second value was not consumed, so step back to it
	if( usedSecondVal == false) {
          // Leaves the unread value in place for the caller.
          expression.prev();
	}


	
	if( styleValue == null ) {
	    // Built for every input other than 'inherit', even when vertical is null.
	    styleValue = new StylePair();
	    ((StylePair) styleValue).setFirst(horizontal);
	    ((StylePair) styleValue).setSecond( vertical);
	}
	
	// apply the declaration's priority to the value
        setPriority(styleValue);

	return styleValue;
    }

    /**
     * Convert a length or number CSS value to a style length, or return
     * null for any other value.
     */
    private StyleValue cssValueToStyleValue(CssValue value, ParserContext pc)
            throws InvalidParamException {
        // Both callers check the type first, so the null branch is never reached from
        // parseExpressions.
        if (value instanceof CssLength) {
            return getStyleLengthFromCssLength(value, pc);
        } else if (value instanceof CssNumber) {
            return getStyleLengthFromCssNumber(value);
        } else {
          return null;
        }
    }
      
    // javadoc inherited
    public String getPropertyName() {
        return "border-spacing";
    }
    
}
