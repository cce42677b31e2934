package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.repository.RepositoryException;

import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An exception raised by the JDBC repository, either wrapping a database
 * error or carrying a keyed message of the JDBC repository's bundle.
 */
public class JDBCRepositoryException extends RepositoryException {

    /**
     * The bundle of the keyed messages, or null if it cannot be found.
     */
    private static ResourceBundle bundle;

    static {
        try {
            bundle = ResourceBundle.getBundle(
                    "com.ixlaria.mcs.repository.jdbc.JDBCRepositoryMessages");
        } catch (MissingResourceException e) {
            // Keyed messages show their keys.
        }
    }

    /**
     * Wrap a database error; its error code becomes this one's.
     *
     * @param sqle the database error
     */
    public JDBCRepositoryException(SQLException sqle) {
        super(sqle.getMessage(), sqle);
        setErrorCode(sqle.getErrorCode());
    }

    /**
     * Create an exception with a keyed message.
     *
     * @param errorCode the error code
     * @param specificKey the key of the message in the bundle
     * @param specificArgs the arguments of the message
     * @param cause the exception that caused this one, or null
     */
    public JDBCRepositoryException(int errorCode, String specificKey,
                                   Object[] specificArgs, Throwable cause) {
        super(errorCode, null, specificKey, specificArgs, null);
        if (cause != null) {
            initCause(cause);
        }
    }

    // Javadoc inherited.
    public ResourceBundle getBundle() {
        return bundle;
    }
}
