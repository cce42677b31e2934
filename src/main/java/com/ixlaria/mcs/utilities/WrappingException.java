package com.ixlaria.mcs.utilities;

/**
 * An unchecked exception that may wrap the exception that caused it.
 */
public class WrappingException extends RuntimeException {

    public WrappingException() {
    }

    public WrappingException(String message) {
        super(message);
    }

    public WrappingException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappingException(Throwable cause) {
        super(cause);
    }
}
