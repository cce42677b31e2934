package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for -mcs-menu-item-shortcut-active property.
 */
public class MCSMenuItemShortcutActiveParser
        extends PropertyParser {

    private static String mark =
            "(c) Example Holdings 2004. All Rights Reserved.";

    /**
     * Logger instance.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.ContentParser");

    /**
     * Singleton pattern implementation: keeps one global copy of the
     * instance of this object.
     */
    private static MCSMenuItemShortcutActiveParser singleton =
            new MCSMenuItemShortcutActiveParser();

    /**
     * Accesses the singleton for the
     * {@link MCSMenuItemShortcutActiveParser}.
     *
     * @return a {@link MCSMenuItemShortcutActiveParser}
     */
    public static MCSMenuItemShortcutActiveParser getSingleton() {
        // The instance is created eagerly when the class loads, so this never returns null and
        // needs no check.
        return singleton;
    }

    /**
     * Protected constructor used to prevent instantiation but allows inheritance.
     */
    protected MCSMenuItemShortcutActiveParser() {
        // singleton, do nothing for construction.
    }

    // javadoc inherited
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        // The value is stored through the Mariner menu item shortcut active setter, with no
        // further checks.
        styleProperties.setMarinerMenuItemShortcutActive(styleValue);
    }

    /**
     * Create a MCSMenuItemShortcutActive style value object.
     *
     * @param pc the ParserContext to use
     * @param ce a CssExpression, to get the CssValue
     * @return a MCSMenuItemShortcutActive object
     * @throws InvalidParamException if there was an error parsing the expression
     */
    public StyleValue parseExpressions(ParserContext pc,
                                       CssExpression ce)
            throws InvalidParamException {
        StyleValue sv = null;
        CssValue cssValue = ce.getValue();
        // The property is marked as user-set before validation, so this happens even when the
        // value is then rejected.
        setByUser();
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        // "inherit" must be tested first, or it would be passed to the keyword mapper as an
        // ordinary identifier.
        if (cssValue.equals(PropertyParser.inherit)) {
            sv = new StyleInherit();
        } else if (cssValue instanceof CssIdent) {
            // The identifier is unquoted and passed as a plain string, unlike parsers that hand
            // the CssValue straight to getStyleKeyword.
            String val = getUnquotedString(cssValue);
            sv = getStyleKeyword(val,
                    kmf.getMarinerMenuItemShortcutActiveKeywordMapper(), pc);
        } else {
            // Anything that is not an identifier is rejected, and the offending value is reported.
            throw new InvalidParamException("value", cssValue,
                    getPropertyName(), pc);
        }
        // Priority is applied to every accepted value, including inherit.
        setPriority(sv);
        return sv;
    }

    // javadoc inherited
    public String getPropertyName() {
        return "mcs-menu-item-shortcut-active";
    }

}
