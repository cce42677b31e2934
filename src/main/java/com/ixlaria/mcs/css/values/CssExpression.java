package com.ixlaria.mcs.css.values;

import java.util.ArrayList;

/**
 * The values of a property declaration, each with the operator that follows
 * it (a space after the last), and a cursor over them.
 */
public class CssExpression implements CssOperator {

    private final ArrayList values = new ArrayList();

    private final StringBuffer operators = new StringBuffer();

    private int index;

    /**
     * Adds a value, followed by a space until {@link #setOperator} is called.
     *
     * @param value the value.
     */
    public void addValue(CssValue value) {
        values.add(value);
        operators.append(SPACE);
    }

    /**
     * Sets the operator that follows the last value added.
     *
     * @param operator the operator.
     */
    public void setOperator(char operator) {
        operators.setCharAt(operators.length() - 1, operator);
    }

    /**
     * Returns the value at the cursor.
     *
     * @return the value, or null past the end.
     */
    public CssValue getValue() {
        return end() ? null : (CssValue) values.get(index);
    }

    /**
     * Returns the operator after the value at the cursor.
     *
     * @return the operator, or a space past the end.
     */
    public char getOperator() {
        return end() ? SPACE : operators.charAt(index);
    }

    /**
     * Returns the value after the cursor.
     *
     * @return the value, or null if there is none.
     */
    public CssValue getNextValue() {
        return index + 1 < values.size()
                ? (CssValue) values.get(index + 1) : null;
    }

    /**
     * Moves the cursor to the next value.
     */
    public void next() {
        if (!end()) {
            index++;
        }
    }

    /**
     * Moves the cursor to the previous value.
     */
    public void prev() {
        if (index > 0) {
            index--;
        }
    }

    /**
     * Returns true if the cursor is past the last value.
     *
     * @return true at the end.
     */
    public boolean end() {
        return index >= values.size();
    }

    public int getCount() {
        return values.size();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // javadoc inherited
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < values.size(); i++) {
            buffer.append(values.get(i));
            if (i + 1 < values.size()) {
                char op = operators.charAt(i);
                buffer.append(op == SPACE ? " " : op + " ");
            }
        }
        return buffer.toString();
    }
}
