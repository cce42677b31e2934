package com.ixlaria.mcs.accessors.jdbc;

/**
 * Helpers of the JDBC accessors.
 */
public class JDBCAccessorHelper {

    private JDBCAccessorHelper() {
    }

    /**
     * Return a value as an SQL string literal: quoted, with each quote in it
     * doubled, or NULL for null.
     *
     * @param value the value
     * @return the SQL literal
     */
    public static String quoteValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        StringBuffer literal = new StringBuffer("'");
        String text = value.toString();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                literal.append('\'');
            }
            literal.append(c);
        }
        return literal.append('\'').toString();
    }
}
