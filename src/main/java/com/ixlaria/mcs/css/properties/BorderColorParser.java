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
 * Parser for the border-color CSS property. Responsible for parsing the
 * border-color string to create a shorthand collection of StyleValues that
 * represent the values of the four component border properties.
 */
public class BorderColorParser
        extends PropertyParser
        implements CssOperator {
    /**
     * Copyright notice
     */
    private static String mark =
      "(c) Example Corp 2002. All Rights Reserved.";
    /**
     * logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderColorParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderColorParser singleton = null;

    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderColorParser getSingleton() {
        // Created lazily on the first call and shared by every later caller, including the other
        // border parsers. release() leaves it in place.
        if (singleton == null) {
            singleton = new BorderColorParser();
        }

        return singleton;
    }

    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {

        // because this property has a shorthand equivalent (border) the
        // individual components of this property must not be set in the 
        // structure
    }

    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
            throws InvalidParamException {
        // The expression must hold at least one value. A null first value fails on the inherit
        // check below.
        CssValue value = expression.getValue();
        char op = ' ';
        boolean parameterSet = false;

        // set the style properties
        setByUser();

        // if we have the inherit keyword then we must set the compound
        // properties for each of the four component properties to inherit
        if (value.equals(PropertyParser.inherit)) {
            // 'inherit' is written straight into the context's properties for all four sides, and
            // null is returned, so setStyleProperties is never reached. Only the first value is
            // examined here.
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setBorderTopColor(si);
            sp.setBorderBottomColor(si);
            sp.setBorderLeftColor(si);
            sp.setBorderRightColor(si);

            // Consumes the 'inherit' keyword so the caller sees the expression moved past it.
            expression.next();
            return null;
        }

        // step through all the expressions.
        while ((value = expression.getValue()) != null) {
            // move to the operator. Operator should always be null for this
            // property.
            op = expression.getOperator();
            // Values may be separated by whitespace only. Any other operator character ends
            // parsing with an InvalidParamException.
            if (op != ' ') {
                String opString = new Character(op).toString();
                throw new InvalidParamException("operator",
                                opString,
                                null,
                                pc);
            }

            // break out of the loop when the last operator is invalid, or we
            // reach the end of the expression.
            if (value == null) {
                break;
            }

            // Up to four values may be given:
            //   one value    - all four sides
            //   two values   - top/bottom, then left/right
            //   three values - top, then left/right, then bottom
            //   four values  - top, right, bottom, left

            switch (expression.getCount()) {
                // With one value, that value is parsed once for each of the four sides.
                // setProperty puts the index back after every parse, so only the final next()
                // moves past the value.
                case 1:
                    setProperty(pc,
                            BorderTopColorParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            BorderBottomColorParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            BorderLeftColorParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            BorderRightColorParser.getSingleton(),
                            expression);
                    expression.next();

                    break;
                // Example: "red blue" sets top and bottom to red, then left and right to blue.
                // There is one next() per value read.
                case 2:
                    setProperty(pc,
                            BorderTopColorParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            BorderBottomColorParser.getSingleton(),
                            expression);
                    expression.next();

                    setProperty(pc,
                            BorderLeftColorParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            BorderRightColorParser.getSingleton(),
                            expression);
                    expression.next();

                    break;
                // Example: "red green blue" gives top red, left and right green, and bottom blue.
                // Bottom is set last because it reads the third value.
                case 3:
                    setProperty(pc,
                            BorderTopColorParser.getSingleton(),
                            expression);
                    expression.next();

                    setProperty(pc,
                            BorderLeftColorParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            BorderRightColorParser.getSingleton(),
                            expression);
                    expression.next();

                    setProperty(pc,
                            BorderBottomColorParser.getSingleton(),
                            expression);
                    expression.next();

                    break;
                // The sides are read clockwise from the top. Example: "red green blue black" gives
                // top red, right green, bottom blue and left black.
                case 4:
                    setProperty(pc,
                            BorderTopColorParser.getSingleton(),
                            expression);
                    expression.next();

                    setProperty(pc,
                            BorderRightColorParser.getSingleton(),
                            expression);
                    expression.next();

                    setProperty(pc,
                            BorderBottomColorParser.getSingleton(),
                            expression);
                    expression.next();

                    setProperty(pc,
                            BorderLeftColorParser.getSingleton(),
                            expression);
                    expression.next();

                    break;
                default:
                    expression.next();
                    break;
            }
        }

        // Always null, because the four sides were written into the context's properties while
        // parsing.
        return null;
    }

    // javadoc inherited
    public void setProperty(ParserContext pc,
                            PropertyParser p,
                            CssExpression e)
            throws InvalidParamException {
        // store the old index
        int oldIndex = e.getIndex();

        // set property value
        p.parse(pc, e);

        // revert to the previous index 
        e.setIndex(oldIndex);
    }

    /**
     * Get the name of this property.
     *
     * @return the name of the property
     */
    public String getPropertyName() {
        return "border-color";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
