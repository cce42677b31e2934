package com.ixlaria.mcs.repository;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An error in accessing a repository. It carries either a plain message, or
 * an error code with a message key and arguments that a subclass resolves
 * through its resource bundle, and the exception that caused it.
 */
public class RepositoryException extends Exception {

    /**
     * The error code, 0 if none.
     */
    private int errorCode;

    /**
     * The arguments of the general message of the error code.
     */
    private Object[] args;

    /**
     * The key of the specific message and its arguments.
     */
    private String specificKey;

    private Object[] specificArgs;

    /**
     * The exception that caused this one.
     */
    private Exception specificException;

    public RepositoryException() {
    }

    public RepositoryException(String message) {
        super(message);
    }

    public RepositoryException(Throwable cause) {
        super(cause);
    }

    public RepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

    public RepositoryException(int errorCode) {
        this(errorCode, null, null, null, null);
    }

    public RepositoryException(int errorCode, String specificKey,
                               Object[] specificArgs) {
        this(errorCode, null, specificKey, specificArgs, null);
    }

    public RepositoryException(int errorCode, Object[] args,
                               String specificKey, Object[] specificArgs,
                               Exception specificException) {
        this.errorCode = errorCode;
        this.args = args;
        this.specificKey = specificKey;
        this.specificArgs = specificArgs;
        setSpecificException(specificException);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Exception getSpecificException() {
        return specificException;
    }

    public void setSpecificException(Exception specificException) {
        this.specificException = specificException;
        if (specificException != null && getCause() == null) {
            initCause(specificException);
        }
    }

    /**
     * The bundle that turns message keys into text; none at this level.
     */
    public ResourceBundle getBundle() {
        return null;
    }

    /**
     * The message: the plain one if given, else the text of the specific
     * key (from the bundle if it has it) with its arguments, else the
     * message of the specific exception.
     */
    public String getMessage() {
        String message = super.getMessage();
        if (message != null || (specificKey == null && args == null)) {
            if (message == null && specificException != null) {
                message = specificException.getMessage();
            }
            return message;
        }
        String pattern = specificKey;
        ResourceBundle bundle = getBundle();
        if (bundle != null && specificKey != null) {
            try {
                pattern = bundle.getString(specificKey);
            } catch (MissingResourceException e) {
                // Keep the key itself as the text.
            }
        }
        StringBuffer buffer = new StringBuffer("[" + errorCode + "] ");
        if (pattern != null) {
            buffer.append(specificArgs == null ? pattern
                    : MessageFormat.format(pattern, specificArgs));
        }
        if (args != null) {
            buffer.append(' ').append(java.util.Arrays.asList(args));
        }
        return buffer.toString();
    }
}
