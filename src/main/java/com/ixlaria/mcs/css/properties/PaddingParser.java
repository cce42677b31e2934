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
 * Utility class which handles parsing of shorthand padding property declarations.
 * If only one value is provided it is used for all four sides
 * If two values are provided they are used for the top and bottom, and left
 * and right respectively
 * If three values are provided they are used for the top, left and right, and
 * bottom.
 * If four values are provided they are used for top, right, bottom and left
 * respectively
 */
public class PaddingParser
        extends PropertyParser
        implements CssOperator {
    /**
     * Parser for the padding shorthand. It sets the four sides through their own parsers and
     * returns no value of its own, so the shorthand itself is never stored or listed.
     */
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logging dispatcher thing.
     */
    private static LogDispatcher logger =
            new LogDispatcher(PaddingParser.class.getName());

    /**
     * The singleton.
     */
    private static PaddingParser singleton = null;

    /**
     * Returns a singleton instance.
     */
    public static PaddingParser getSingleton() {
        if (singleton == null) {
            // sync not needed - worst case is that we create another object
            // which is then GC'd.
            singleton = new PaddingParser();
        }

        return singleton;
    }

    /**
     * Left empty because parseExpressions always returns null, so PropertyParser.parse never calls
     * this. Each side is stored by its own parser's setStyleProperties.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        // This is not required for a shorthand property as it will
        // be handled by the set/get property methods of each block.
    }

    /**
     * Parses the shorthand padding values and sets the individual sides.
     *
     * @param expression
     * @throws InvalidParamException
     */
    public StyleValue parseExpressions(final ParserContext pc,
                                       final CssExpression expression)
            throws InvalidParamException {

        CssValue value = expression.getValue();
        char op = ' ';

        boolean parameterSet = false;

        setByUser();

        // inherit applies to all four sides at once, and the four sides share one StyleInherit
        // instance. They are written straight to the context, so they are not added to the style
        // value list.
        if (value.equals(inherit)) {
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setPaddingTop(si);
            sp.setPaddingBottom(si);
            sp.setPaddingLeft(si);
            sp.setPaddingRight(si);
            expression.next();
            // early return - there is no StyleValue to be returned as this
            // is a shorthand declaration which is handled by the child
            // elements
            return null;
        }

        // Each pass consumes a whole group of values. With 1 to 4 values the loop runs once and
        // ends when getValue returns null.
        while ((value = expression.getValue()) != null) {
            op = expression.getOperator();

            //all these operators besides whitespace are invalid
            if (op != ' ') {
                String opString = new Character(op).toString();
                throw new InvalidParamException("operator",
                        opString,
                        null,
                        pc);
            }

            if (value == null) {
                break;
            }

            //Handle the case where not 1-4 values supplied
            switch (expression.getCount()) {
                // One value: all four sides are parsed from the same value. setProperty restores
                // the index, so a single next() is enough.
                case 1:
                    //this just sets all the values
                    setProperty(pc,
                            PaddingTopParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            PaddingBottomParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            PaddingLeftParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            PaddingRightParser.getSingleton(),
                            expression);
                    expression.next();
                    break;
                // Two values, e.g. 1px 2px: top and bottom get 1px, left and right get 2px.
                case 2:
                    //this sets the top and bottom in the first iteration
                    //and the right and left in the second.
                    setProperty(pc,
                            PaddingTopParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            PaddingBottomParser.getSingleton(),
                            expression);
                    expression.next();
                    setProperty(pc,
                            PaddingLeftParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            PaddingRightParser.getSingleton(),
                            expression);
                    expression.next();
                    break;
                // Three values, e.g. 1px 2px 3px: top gets 1px, left and right get 2px, bottom
                // gets 3px.
                case 3:
                    //this sets top in the first iteration
                    //followed by left & right the two sides in the second
                    //followed by bottom
                    setProperty(pc,
                            PaddingTopParser.getSingleton(),
                            expression);
                    expression.next();
                    setProperty(pc,
                            PaddingLeftParser.getSingleton(),
                            expression);
                    setProperty(pc,
                            PaddingRightParser.getSingleton(),
                            expression);
                    expression.next();
                    setProperty(pc,
                            PaddingBottomParser.getSingleton(),
                            expression);
                    expression.next();
                    break;

                // Four values go clockwise from the top, e.g. 1px 2px 3px 4px: top 1px, right 2px,
                // bottom 3px, left 4px.
                case 4:
                    setProperty(pc,
                            PaddingTopParser.getSingleton(),
                            expression);
                    expression.next();
                    setProperty(pc,
                            PaddingRightParser.getSingleton(),
                            expression);
                    expression.next();
                    setProperty(pc,
                            PaddingBottomParser.getSingleton(),
                            expression);
                    expression.next();
                    setProperty(pc,
                            PaddingLeftParser.getSingleton(),
                            expression);
                    expression.next();
                    break;
                // Any other count skips its values one at a time.
                default:
                    //other value counts are ignored
                    expression.next();
                    break;
            }
        }
        // The sides have already been stored and listed by their own parsers, so
        // PropertyParser.parse has nothing to set or add for padding itself.
        return null;
    }

    /**
     * Set the property.
     */
    public void setProperty(ParserContext pc,
                            PropertyParser parser,
                            CssExpression expression)
            throws InvalidParamException {

        // Parse the current value with the given parser, then restore the
        // position so that the caller decides when to advance.
        int oldIndex = expression.getIndex();
        // The side parser's parse catches InvalidParamException. A bad side value becomes a
        // recorded error and a StyleInvalid, while the other sides are still set.
        parser.parse(pc, expression);
        // Restoring the index lets two sides read the same value, as the one- and two-value cases
        // need.
        expression.setIndex(oldIndex);
    }

    /**
     * Returns the name of the property parser. Used for debugging.
     *
     * @return a <code>String</code> instance containing the name
     */
    public String getPropertyName() {
        return "padding";
    }

    /**
     * Release the parser.
     */
    public void release() {
        super.release();
    }

}
