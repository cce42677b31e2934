package com.ixlaria.mcs.css.util;

import com.ixlaria.mcs.css.parser.ParserContext;

/**
 * Thrown when a property value is not valid.
 */
public class InvalidParamException extends Exception {

    /**
     * @param key what is wrong (for example "value", "operator",
     * "negative-value").
     * @param value the value (a String or a CssValue).
     * @param property the name of the property, or null.
     * @param ctx the parser context.
     */
    public InvalidParamException(String key, Object value, String property,
                                 ParserContext ctx) {
        super("Invalid " + key + " " + value
                + (property == null ? "" : " for " + property));
    }

    /**
     * @param key what is wrong.
     * @param value the value (a String or a CssValue).
     * @param ctx the parser context.
     */
    public InvalidParamException(String key, Object value,
                                 ParserContext ctx) {
        this(key, value, null, ctx);
    }
}
