/*
 * Hands out connections for a project repository and its JDBC and XML delegates by connection
 * type. findRepositoryConnection answers the project type itself and sends the other two types to
 * the matching delegate, which is opened through the shared connect helper. The two delegate
 * fields are the only state. closeConnection empties them, so a later request opens a new
 * delegate. Operation sets are reported as unsupported, and isConnected always answers true.
 */
package com.ixlaria.mcs.runtime.repository.project;

import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Connection to a ProjectRepository: keeps the connections to its JDBC and
 * XML repositories, each opened when first asked for, and closes them when
 * it is closed.
 */
public class ProjectRepositoryConnection extends AbstractRepositoryConnection {

    private RepositoryConnection jdbcRepositoryConnection;

    private RepositoryConnection xmlRepositoryConnection;

    public ProjectRepositoryConnection(ProjectRepository repository) {
        super(repository);
        setCacheRetrievedObjects(true);
    }

    /**
     * Opens the connection to a delegate repository.
     *
     * @throws RepositoryException if the project repository has none.
     */
    private static RepositoryConnection connect(Repository repository,
                                                RepositoryConnectionType type)
            throws RepositoryException {
        // A project repository may lack either delegate, so the exception names the missing type.
        if (repository == null) {
            throw new RepositoryException("The project repository has no "
                    + type + " repository");
        }
        return repository.connect();
    }

    public RepositoryConnection getJDBCRepositoryConnection()
            throws RepositoryException {
        if (jdbcRepositoryConnection == null) {
            // The cast holds because the constructor only accepts a ProjectRepository.
            jdbcRepositoryConnection = connect(((ProjectRepository)
                    getRepository()).getJDBCRepository(),
                    RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION);
        }
        return jdbcRepositoryConnection;
    }

    public RepositoryConnection getXMLRepositoryConnection()
            throws RepositoryException {
        if (xmlRepositoryConnection == null) {
            xmlRepositoryConnection = connect(((ProjectRepository)
                    getRepository()).getXMLRepository(),
                    RepositoryConnectionType.XML_REPOSITORY_CONNECTION);
        }
        return xmlRepositoryConnection;
    }

    // Javadoc inherited.
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType)
            throws RepositoryException {
        RepositoryConnection connection;
        if (connectionType
                == RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION) {
            // The project type is answered by this connection itself, and no delegate is opened
            // for it.
            return this;
        } else if (connectionType
                == RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION) {
            connection = getJDBCRepositoryConnection();
        } else if (connectionType
                == RepositoryConnectionType.XML_REPOSITORY_CONNECTION) {
            connection = getXMLRepositoryConnection();
        } else {
            // Any other type is a misuse rather than a repository failure, so an unchecked
            // exception is thrown.
            throw new IllegalStateException(getRepositoryConnectionName()
                    + " cannot find " + connectionType);
        }
        // The delegate is asked again with the same type so that it resolves the type itself. Each
        // delegate must be an AbstractRepositoryConnection, or this cast throws
        // ClassCastException.
        return ((AbstractRepositoryConnection) connection)
                .findRepositoryConnection(connectionType);
    }

    // Javadoc inherited.
    protected void closeConnection() throws RepositoryException {
        // Both fields are copied and cleared before any disconnect. Even if a disconnect throws,
        // this connection holds neither old delegate, and the next getter reconnects.
        RepositoryConnection jdbc = jdbcRepositoryConnection;
        RepositoryConnection xml = xmlRepositoryConnection;
        jdbcRepositoryConnection = null;
        xmlRepositoryConnection = null;
        // The finally block still disconnects the XML delegate when the JDBC disconnect throws,
        // and the first exception then propagates unless the XML disconnect throws too.
        try {
            if (jdbc != null) {
                jdbc.disconnect();
            }
        } finally {
            if (xml != null) {
                xml.disconnect();
            }
        }
    }

    public boolean isConnected() throws RepositoryException {
        // This connection has no link of its own, so it answers true whatever state its delegates
        // are in.
        return true;
    }

    public boolean supportsOperationSets() {
        return false;
    }

    // Operation sets are not supported, so these do nothing and succeed.
    public boolean beginOperationSet() throws RepositoryException {
        return true;
    }

    public boolean endOperationSet() throws RepositoryException {
        return true;
    }

    public boolean abortOperationSet() throws RepositoryException {
        return true;
    }

    // Javadoc inherited.
    public RepositoryConnection getUnderLyingConnection()
            throws RepositoryException {
        // No other connection is wrapped here, so this connection is its own underlying one.
        return this;
    }

    // Javadoc inherited.
    public String getRepositoryConnectionName() {
        // This is the same name that the exception in findRepositoryConnection prints.
        return RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION
                .toString();
    }
}
