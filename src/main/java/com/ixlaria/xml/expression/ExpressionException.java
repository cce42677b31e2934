package com.ixlaria.xml.expression;

/**
 * Thrown when an expression cannot be compiled or evaluated.
 */
public class ExpressionException extends Exception {

    public ExpressionException(String message, Throwable cause) {
        super(message, cause);
    }
}
