package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the border-top shorthand property as defined in the
 * CSS Level 2 Recommendation.
 * <p> The shorthand component for this property sets the width, style, and
 * color of the top border of a box. As such, this parser, extends the
 * abstract class PropertyParser and implements the interface CssOperator
 * (in order to set the separator thereby telling us exactly what the
 * original CSS specification was)
 *
 *
 *@see     PropertyParser
 *@see     CssOperator
 */
public class BorderTopParser
        extends PropertyParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderTopParser");


    /**
     * Returns the BorderTopParser object.
     *
     *@return    The singleton
     */
    public static BorderTopParser getSingleton() {
        if (singleton == null) {
            singleton = new BorderTopParser();
        }
        return singleton;
    }

    /**
     * Set StyleProperties for this parser
     *
     * @param styleProperties The StyleProperties to set
     * @param styleValue      The StyleValue to set.
     */
    public void setStyleProperties(StyleProperties styleProperties,
            StyleValue styleValue) {
        // No code here as we are handling the properties in the
        // parseExpressions method for this shorthand property
    }

    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc, CssExpression exp)
            throws InvalidParamException {
        
        CssValue val = exp.getValue();
        char oper = ' ';
        // Handle the case where one of the properties is set to value "inherit"
        // in this case all properties must be inherited and hence
        // the call to getValue() can be done without having to worry about
        // different separators
        setByUser();
        if (val.equals(PropertyParser.inherit)) {
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setBorderTopStyle(si);
            sp.setBorderTopColor(si);
            sp.setBorderTopWidth(si);
            exp.next();
            // This method will never have to return a value
        	return null;
        }
        while ((val = exp.getValue()) != null) {
            oper = exp.getOperator();
            if (oper != ' ') {
                String s = new Character(oper).toString();
                throw new InvalidParamException("operator", s, null, pc);
            }
            if (val == null) {
                break;
            }
            // Try width, then style, then color for each value
            boolean parameterSet = false;
            try {
                
                setProperty(pc, BorderTopWidthParser.getSingleton(), exp);
                parameterSet = true;
            } catch (InvalidParamException ip) {
                // Do nothing
            }
            if (!parameterSet) {
                try {
                    setProperty(pc, BorderTopStyleParser.getSingleton(), exp);
                    parameterSet = true;
                } catch (InvalidParamException ip) {
                    // Do nothing
                }
            }
            if (!parameterSet) {
                try {
                    setProperty(pc, BorderTopColorParser.getSingleton(), exp);
                    parameterSet = true;
                } catch (InvalidParamException ip) {
                    // Not a width, style or color: report the value as invalid
                    throw ip;
                }
            }
            parameterSet = false;
            exp.next();
        }
        // This method will never have to return a value
        return null;
    }

    /**
     * This method defers to the individual PropertyParsers to set the property
     * values
     *
     * @param pc                  The parser context from which to get the
     *                            style properties
     * @param parser              The parser to use to parse the expression
     * @param exp                 The CssExpression to parse
     * @throws InvalidParamException If the property values are invalid
     */
    public void setProperty(ParserContext pc, PropertyParser parser,
            CssExpression exp) throws InvalidParamException {
        parser.setStyleProperties(pc.getStyleProperties(), parser.parseExpressions(pc, exp));
    }

    /**
     * BorderTopParser is a property shorthand parser
     * @return the property name that this parser parses
     */
    public String getPropertyName() {
        return "border-top";
    }

    /**
     * Releases all resources associated with this object.
     */
    @Override
    public void release() {

        super.release();
    }

    /**
     * The copyright statement.
     */                     
    private static String mark =
            "(c) Northwind Labs 2002. All Rights Reserved.";

    /**
     * The BorderTopParser instance.
     */
    private static BorderTopParser singleton = null;
}
