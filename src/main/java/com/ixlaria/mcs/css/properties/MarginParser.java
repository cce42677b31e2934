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
 * Creates a MarginTop, MarginBottom, MarginLeft, and MarginRight objects
 * and sets them all in the StyleProperties object at the same time
 */
public class MarginParser extends PropertyParser implements CssOperator {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Holdings 2002. All Rights Reserved.";

    /**
     * a reference to the central logging mechanism
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarginParser");

    /**
     * Should the MarginParser be consulted for validity, only a single
     * instance is needed.
     */
    private static MarginParser singleton = null;

    /**
     * Accesses the singleton for the MarginParser, creating one if it
     * doesn't already exist.
     *
     * @return the singleton instance of MarginParser
     */
    public static MarginParser getSingleton() {
        if (singleton == null) {
            singleton = new MarginParser();
        }
        return singleton;
    }


    /**
     * @see PropertyParser#setStyleProperties this functionality will take
     *      place inside parseExpressions
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // do nothing
    }

    /**
     * Override of PropertyParser.parseExpressions. Will call setProperty on
     * all of its direct children.
     *
     * @param pc the ParserContext to parse with
     * @param ce the CssExpression
     * @return a StyleValue containing the correct style value
     * @throws InvalidParamException if the expression is invalid
     */
    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression ce)
            throws InvalidParamException {
        CssValue value = ce.getValue();
        // A space stands for "no operator between terms", which is the only separator accepted.
        char op = ' ';
        boolean parameterSet = false;
        // The property is marked as user-set before any value is checked.
        setByUser();

        // Inherit is handled by explicitly setting all properties here.
        if (ce.getValue().equals(PropertyParser.inherit)) {
            // Inherit is written straight into the context's StyleProperties for all four sides,
            // which share one StyleInherit instance.
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setMarginTop(si);
            sp.setMarginBottom(si);
            sp.setMarginLeft(si);
            sp.setMarginRight(si);
            // This consumes the inherit term, so the caller does not see it again; null is
            // returned because setStyleProperties ignores its argument.
            ce.next();
            return null;
        }
        // Each case advances past the values it uses, so the loop ends once getValue returns null.
        while ((value = ce.getValue()) != null) {
            op = ce.getOperator();
            // Only space-separated values are accepted; a comma or slash between terms throws.
            if (op != ' ') {
                String opString = new Character(op).toString();
                throw new InvalidParamException("operator", opString, null,
                        pc);
            }
            if (value == null) {
                break;
            }
            // Values are mapped to sides by count. "1px" sets all four sides. "1px 2px" sets top
            // and bottom to 1px and left and right to 2px. "1px 2px 3px" sets top to 1px, left and
            // right to 2px, and bottom to 3px. Four values go top, right, bottom, left.
            switch (ce.getCount()) {
                case 1:
                    setProperty(pc, MarginTopParser.getSingleton(), ce);
                    setProperty(pc, MarginBottomParser.getSingleton(), ce);
                    setProperty(pc, MarginLeftParser.getSingleton(), ce);
                    setProperty(pc, MarginRightParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    break;

                case 2:
                    // One value may feed several sides, and setProperty rewinds after each parse,
                    // so only ce.next() moves on to the next value.
                    setProperty(pc, MarginTopParser.getSingleton(), ce);
                    setProperty(pc, MarginBottomParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    setProperty(pc, MarginLeftParser.getSingleton(), ce);
                    setProperty(pc, MarginRightParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    break;

                case 3:
                    setProperty(pc, MarginTopParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    setProperty(pc, MarginLeftParser.getSingleton(), ce);
                    setProperty(pc, MarginRightParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    setProperty(pc, MarginBottomParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    break;

                case 4:
                    setProperty(pc, MarginTopParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    setProperty(pc, MarginRightParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    setProperty(pc, MarginBottomParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    setProperty(pc, MarginLeftParser.getSingleton(), ce);

                    // increment index for the next parser.
                    ce.next();
                    break;
                default:
                    ce.next();
                    break;
            }
        }
        // This always returns null, because each side value has already been stored through its
        // own side parser.
        return null;
    }

    /**
     * Helper method that parses and sets the counterpart PropertyParser.
     *
     * @param pc the ParserContext
     * @param p  the PropertyParser
     * @param e  the CssExpression
     * @throws InvalidParamException if there is a problem
     *                      in <code>parse</code>
     */
    public void setProperty(ParserContext pc, PropertyParser p,
                            CssExpression e)
            throws InvalidParamException {
        // The position is saved so that every side parser reads the same term, whatever position
        // parse leaves behind.
        int oldIndex = e.getIndex();
        p.parse(pc, e);
        // The position is restored; the caller decides when to advance with ce.next().
        e.setIndex(oldIndex);
    }

    /**
     * @see PropertyParser#getPropertyName
     */
    public String getPropertyName() {
        return "margin";
    }

    /**
     * Release all resources owned by this parser.
     */
    public void release() {
        super.release();
    }
}
