package com.ixlaria.mcs.css.values;

/**
 * The operators that may follow a value in an expression.
 */
public interface CssOperator {

    public static final char SPACE = ' ';

    public static final char COMMA = ',';

    public static final char SLASH = '/';
}
