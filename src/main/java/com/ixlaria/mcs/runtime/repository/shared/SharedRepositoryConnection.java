package com.ixlaria.mcs.runtime.repository.shared;

import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;

/**
 * A connection to the shared persistent cache of remote policies: a JDBC
 * connection of the shared repository over the database connection of the
 * JDBC repository's connection it wraps.
 */
public class SharedRepositoryConnection extends JDBCRepositoryConnection {

    /**
     * The connection of the JDBC repository.
     */
    private final JDBCRepositoryConnection wrappedConnection;

    protected SharedRepositoryConnection(SharedRepository repository,
                                         JDBCRepositoryConnection connection) {
        super(repository, connection.getConnection());
        wrappedConnection = connection;
    }

    /**
     * Return the connection of the JDBC repository.
     *
     * @return the wrapped connection
     */
    public JDBCRepositoryConnection getWrappedRepositoryConnection() {
        return wrappedConnection;
    }

    // Javadoc inherited.
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType) {
        if (connectionType
                == RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION) {
            return this;
        }
        return super.findRepositoryConnection(connectionType);
    }

    // Javadoc inherited.
    public String getRepositoryConnectionName() {
        return RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION.toString();
    }
}
