package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.utilities.WrappingException;

/**
 * Runtime exception that can wrap a cause.
 *
 */
public class MarinerRuntimeException extends WrappingException {


    /**
     * The copyright statement.
     */
    private static String mark = "(c) Example Corp 2002."
                                        + " All Rights Reserved.";


    /**
     * Construct a new instance of this exception with null as its detail
     * message.
     */
    public MarinerRuntimeException() {
        // Neither a message nor a cause is supplied.
        super();
    }

    /**
     * Construct a new instance of this exception with the specified
     * detail message.
     * @param message the detail message.
     */
    public MarinerRuntimeException(String message) {
        super(message);
    }

    /**
     * Construct a new instance of this exception with the specified
     * detail message and a wrapped cause.
     * @param message the detail message.
     * @param cause - the wrapped cause.
     */
    public MarinerRuntimeException(String message, Throwable cause) {
        // Keeps both a context message and the underlying failure, so the cause is not lost when
        // the exception is rethrown.
        super(message, cause);
    }

    /**
     * Construct a new instance of this exception with a wrapped cause
     * @param cause - the wrapped cause.
     */
    public MarinerRuntimeException(Throwable cause) {
        // Wraps a cause without adding a message of its own.
        super(cause);
    }

}
