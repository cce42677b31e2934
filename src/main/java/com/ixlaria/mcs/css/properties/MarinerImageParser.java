package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssURL;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parses mariner-image, accepting inherit, a keyword known to the context's mapper, or a URL.
 * Unlike its sibling parsers it does not implement CssOperator and does not override release.
 */
public class MarinerImageParser extends PropertyParser {

    private static String mark =
        "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerImageParser");
    private static MarinerImageParser singleton = null;


    /**
     * Get the shared MarinerImageParser, creating it if needed
     */
    public static MarinerImageParser getSingleton()
    {
        // Creates the instance on first use and returns that instance on every later call.
        if (null == singleton) {
            singleton = new MarinerImageParser();
        }
        return singleton;
    }

    /**
     * Set the mariner-image style on the style properties.
     *
     * @param sp the StyleProperties to set the style on.
     * @param v  the value of the mariner-image style property.
     */
    public void setStyleProperties(StyleProperties sp, StyleValue v) {

        sp.setMarinerImage(v);

    }


    /**
     * Parse the mariner-image property.
     *
     * Generic syntax: keyword | uri
     *
     * @param pc The parser context.
     * @param expr The css expression to parse.
     * @return The parsed Style value.
     * @throws InvalidParamException if the value is not valid
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expr)
        throws InvalidParamException {


        StyleValue v = null;
        CssValue val = expr.getValue();

        // Runs before validation, so it has been called even when the value is then rejected.
        setByUser();

        //Get the keywordmapperfactory that applies to this parser context
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Inherit is checked before the identifier branch so it is never passed to the keyword
        // mapper.
        if (val.equals(PropertyParser.inherit)) {
            v = new StyleInherit();
        } else if (val instanceof CssIdent) {
            // Accepted keywords come from the mapper supplied by the parser context, so they can
            // vary by context.
            v = getStyleKeyword(val,
                                         kmf.
                                         getMarinerImageKeywordMapper(), pc);
        } else if (val instanceof CssURL) {
            // A URL is converted directly, without consulting the keyword mapper.
            v = getStyleValueFromCssURL(val);
        } else {
            throw new InvalidParamException("value", expr.getValue(),
                                            getPropertyName(), pc);
        }

        setPriority(v);

        // Reached only when a value was accepted; otherwise the expression stays on the rejected
        // value.
        expr.next();

        return v;

    }


    /**
     * Get the property name
     *
     * @return The name of the property
     */
    public String getPropertyName() {
        return "mariner-image";
    }

}
