package com.ixlaria.mcs.protocols;

/**
 * Thrown when a protocol cannot write what it is asked to.
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
