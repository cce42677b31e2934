package com.ixlaria.mcs.context;

/**
 * Thrown when a context cannot give what is asked of it, for example the
 * response writer.
 */
public class MarinerContextException extends Exception {

    public MarinerContextException(String message) {
        super(message);
    }

    public MarinerContextException(Throwable cause) {
        super(cause);
    }
}
