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
 * Parser for the border-width shorthand property as defined in the
 * CSS Level 2 Recommendation.
 * <p> This property sets the width of the top, bottom, left and right border
 * sides of a box. As such, this parser, extends the abstract class
 * PropertyParser and implements the interface CssOperator (in order to set
 * the separator thereby telling us exactly what the original CSS specification
 * was)
 *
 *
 *@see     PropertyParser
 *@see     CssOperator
 */
public class BorderWidthParser
        extends PropertyParser
        implements CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderWidthParser");


    /**
     * Returns the BorderWidthParser object.
     *
     *@return    The singleton
     */
    public static BorderWidthParser getSingleton() {
        if (singleton == null) {
            singleton = new BorderWidthParser();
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
        boolean parameterSet = false;
        setByUser();
        // Handle the case where one of the properties is set to value "inherit"
        // in this case all properties must be inherited and hence
        // the call to getValue() can be done without having to worry about
        // different separators
        if (val.equals(PropertyParser.inherit)) {
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setBorderTopWidth(si);
            sp.setBorderBottomWidth(si);
            sp.setBorderLeftWidth(si);
            sp.setBorderRightWidth(si);
            exp.next();
            // This method will never have to return a value
            return null;
        }
        while (!exp.end()) {
            val = exp.getValue();
            oper = exp.getOperator();
            if (oper != ' ') {
                String s = new Character(oper).toString();
                throw new InvalidParamException("operator", s, null, pc);
            }
            if (val == null) {
                break;
            }
            switch (exp.getCount()) {
                case 1:
                    // If there were only one CssValue
                    // Set the width of the left, right, top and bottom
                    // border sides
                    setProperty(pc, BorderTopWidthParser.getSingleton(), exp);
                    setProperty(pc, BorderBottomWidthParser.getSingleton(), exp);
                    setProperty(pc, BorderLeftWidthParser.getSingleton(), exp);
                    setProperty(pc, BorderRightWidthParser.getSingleton(), exp);
                    exp.next();
                    break;
                case 2:
                    // If there were only two CssValues
                    // Define the width of the top and bottom borders
                    // then the width of the left and right borders
                    setProperty(pc, BorderTopWidthParser.getSingleton(), exp);
                    setProperty(pc, BorderBottomWidthParser.getSingleton(), exp);
                    exp.next();
                    setProperty(pc, BorderLeftWidthParser.getSingleton(), exp);
                    setProperty(pc, BorderRightWidthParser.getSingleton(), exp);
                    exp.next();
                    break;
                case 3:
                    // If there were only three CssValues
                    // Set the width of the top border first,
                    // the width of the left and right borders second
                    // and the width of the bottom border third.
                    setProperty(pc, BorderTopWidthParser.getSingleton(), exp);
                    exp.next();
                    setProperty(pc, BorderLeftWidthParser.getSingleton(), exp);
                    setProperty(pc, BorderRightWidthParser.getSingleton(), exp);
                    exp.next();
                    setProperty(pc, BorderBottomWidthParser.getSingleton(), exp);
                    exp.next();
                    break;
                case 4:
                    // If there were four CssValues
                    // Set the borders in the following order:
                    // top, right, bottom left (TOP FIRST AND THEN CLOCKWISE!)
                    setProperty(pc, BorderTopWidthParser.getSingleton(), exp);
                    exp.next();
                    setProperty(pc, BorderRightWidthParser.getSingleton(), exp);
                    exp.next();
                    setProperty(pc, BorderBottomWidthParser.getSingleton(), exp);
                    exp.next();
                    setProperty(pc, BorderLeftWidthParser.getSingleton(), exp);
                    exp.next();
                    break;
                default:
                    // Skip the value
                    exp.next();

            }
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
        int oldIndex = exp.getIndex();
        parser.parse(pc, exp);
        exp.setIndex(oldIndex);
    }

    /**
     * BorderWidthParser is a property shorthand parser
     * @return the property name that this parser parses
     */
    public String getPropertyName() {
        return "border-width";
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
     * The BorderWidthParser instance.
     */
    private static BorderWidthParser singleton = null;
}
