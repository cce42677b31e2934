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
 * Parser for the border-left CSS property. Responsible for parsing the
 * border-left string to create a shorthand collection of StyleValues that
 * represent the values of the three component border-left properties.
 */
public class BorderLeftParser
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
            new LogDispatcher("com.ixlaria.mcs.css.properties.BorderLeftParser");

    /**
     * The singleton instance of this parser.
     */
    private static BorderLeftParser singleton = null;


    /**
     * Get the singleton instance of the class.
     *
     * @return the singleton instance of the parser.
     */
    public static BorderLeftParser getSingleton() {
        // Created lazily on the first call and shared by every later caller. release() leaves it
        // in place.
        if (singleton == null) {
            singleton = new BorderLeftParser();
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

        // set the style properties
        setByUser();

        // if we have the inherit keyword then we must set the compound
        // properties for each of the three component properties to inherit
        if (value.equals(PropertyParser.inherit)) {
            // 'inherit' sets the style, colour and width of the left side only, and null is
            // returned. Only the first value is examined.
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setBorderLeftStyle(si);
            sp.setBorderLeftColor(si);
            sp.setBorderLeftWidth(si);

            // Consumes the 'inherit' keyword so the caller sees the expression moved past it.
            expression.next();
            return null;
        }

        // step through all the expressions.
        while ((value = expression.getValue()) != null) {
            // move to the operator. Operator should always be null for this
            // property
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

            // Attempt to parse each of the possible property parsers for this
            // expression until they all fail.
            boolean parameterSet = false;

            // Each value is offered to the width parser, then style, then colour, and the first
            // one that accepts it wins. A value that more than one of them would accept therefore
            // goes to the earliest. Because every value is tried against all three, their order in
            // the declaration does not matter to this loop.
            try {
                // attempt to parse the expression for a border width value
                setProperty(pc,
                        BorderLeftWidthParser.getSingleton(),
                        expression);
                parameterSet = true;

            } catch(InvalidParamException ip) {
            }

            // Reached only when the width parser rejected this value.
            if (!parameterSet) {
                try {
                    // attempt to parse the expression for a border style value
                    setProperty(pc,
                            BorderLeftStyleParser.getSingleton(),
                            expression);
                    parameterSet = true;

                } catch(InvalidParamException ip) {
                }
            }

            // A value that all three parsers reject is reported as invalid.
            if (!parameterSet) {
                try {
                    // attempt to parse the expression for a border colour value
                    setProperty(pc,
                            BorderLeftColorParser.getSingleton(),
                            expression);
                    parameterSet = true;

                } catch(InvalidParamException ip) {
                    throw ip;
                }
            }

            parameterSet = false;

            // move to the next value in the expression
            expression.next();
        }

        // Always null, because the left-side properties were written by the component parsers.
        return null;
    }

    // javadoc inherited
    public void setProperty(ParserContext pc,
                            PropertyParser p,
                            CssExpression e)
            throws InvalidParamException {
        // set property value
        p.setStyleProperties(pc.getStyleProperties(), p.parseExpressions(pc, e));
    }

    /**
     * Get the name of this property. Note that the name of this property is the
     * name of the independent property, (without the side designation 
     * suffix).
     *
     * @return the name of the property
     */
    public String getPropertyName() {
        return "border";
    }

    /**
     * Releases any resources (other than the singleton) held by this parser.
     */
    public void release() {
        super.release();
    }
}
