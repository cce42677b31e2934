package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Utility class which handles parsing of the CSS position property.
 */
public class PositionParser
        extends PropertyParser
        implements CssOperator {
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logging dispatcher thing.
     */
    private static LogDispatcher logger =
            new LogDispatcher(PositionParser.class.getName());

    /**
     * The singleton.
     */
    private static PositionParser singleton = null;

    /**
     * Returns a singleton instance.
     */
    public static PositionParser getSingleton() {
        if (singleton == null) {
            // sync not needed - worst case is that we create another object
            // which is then GC'd.
            singleton = new PositionParser();
        }

        return singleton;
    }

    /**
     * Called by PropertyParser.parse with the result of parseExpressions, unless that result is
     * invalid.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        styleProperties.setPosition(value);
    }


    /**
     * Parses the position value, which is either inherit or a keyword.
     *
     * @param expression
     * @throws InvalidParamException
     */
    public StyleValue parseExpressions(final ParserContext pc,
                                       final CssExpression expression)
            throws InvalidParamException {

        StyleValue styleValue = null;
        CssValue value = expression.getValue();

        setByUser();
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // inherit is checked before keywords because it is itself an identifier. Any other
        // identifier must be known to the position keyword mapper, or getStyleKeyword throws.
        if (value.equals(inherit)) {
            styleValue = new StyleInherit();
        } else if (value instanceof CssIdent) {
            styleValue = getStyleKeyword(value,
                    kmf.getPositionKeywordMapper(),
                    pc);
        } else {
            // Non-identifier values are rejected here, and PropertyParser.parse turns the
            // exception into a StyleInvalid.
            throw new InvalidParamException("value",
                    expression.getValue(),
                    getPropertyName(),
                    pc);
        }
        // Priority is only set on success; the StyleInvalid built by parse gets none from this
        // method.
        setPriority(styleValue);
        return styleValue;
    }


    /**
     * Returns the name of the property parser. Used for debugging.
     *
     * @return a <code>String</code> instance containing the name
     */
    public String getPropertyName() {
        return "position";
    }

    /**
     * Release the parser.
     */
    public void release() {
        super.release();
    }

}
