/*
 * Parses the mariner-aural-dtmf-allocation property into a StyleValue and stores it in
 * StyleProperties. getSingleton lazily creates one shared instance. parseExpressions turns the
 * expression's current value into either inheritance or a keyword resolved through the context's
 * mapper. setStyleProperties writes such a value into its slot.
 */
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

/**
 * Parser for the mariner-aural-dtmf-allocation property.
 *
 */

public class MarinerAuralDTMFAllocationParser extends PropertyParser
        implements CssOperator {

    /**
     * Copyright notice.
     */
    private static String mark =
        "(c) Example Holdings 2003. All Rights Reserved.";

    /**
     * Singleton instance of the parser.
     */
    private static MarinerAuralDTMFAllocationParser singleton = null;

    /**
     * Access the singleton parser, creating one if needed.
     *
     * @return the parser.
     */
    public static MarinerAuralDTMFAllocationParser getSingleton() {
        // The first call creates the instance, and every later call returns that same one.
        if (singleton == null) {
            singleton = new MarinerAuralDTMFAllocationParser();
        }
        return singleton;
    }

    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setMarinerAuralDTMFAllocation(styleValue);
    }

    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc, CssExpression ce)
            throws InvalidParamException {
        StyleValue sv = null;
        CssValue cssValue = ce.getValue();

        setByUser();

        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        // The expression must be positioned on a value, because equals is called on it directly;
        // inherit is tested first so that it becomes a StyleInherit rather than going to the
        // mapper.
        if (cssValue.equals(PropertyParser.inherit)) {
            sv = new StyleInherit();
        } else if (cssValue instanceof CssIdent) {
            // The DTMF allocation mapper decides which identifiers are accepted.
            sv = getStyleKeyword(cssValue,
                                 kmf.getMarinerAuralDTMFAllocationKeywordMapper(), pc);
        } else {
            throw new InvalidParamException("value", ce.getValue(),
                                            getPropertyName(), pc);
        }
        setPriority(sv);
        // Step past the one consumed value; this is only reached on success, so a rejected value
        // leaves the expression where it was.
        ce.next();
        return sv;
    }


    // javadoc inherited
    public String getPropertyName() {
        return "mariner-aural-dtmf-allocation";
    }

}
