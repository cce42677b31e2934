/*
 * Carries a page element's failure with a message, an underlying cause, or both, for the element's
 * caller to handle.
 */
package com.ixlaria.mcs.papi;

/**
 * A failure of a page element.
 */
public class PAPIException extends Exception {

    public PAPIException(String message) {
        super(message);
    }

    public PAPIException(String message, Throwable cause) {
        super(message, cause);
    }

    public PAPIException(Throwable cause) {
        super(cause);
    }
}
