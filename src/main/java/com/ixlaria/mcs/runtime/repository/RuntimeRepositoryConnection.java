package com.ixlaria.mcs.runtime.repository;

import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Connection to a RuntimeRepository. In essence, keeps track of the
 * underlying connections to the local and remote repositories so that
 * they can be used. Closes both connections when closeConnection is
 * called.
 */
public class RuntimeRepositoryConnection extends AbstractRepositoryConnection {
    /**
     * The mark string.
     */
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Whether this connection is open.
     */
    private boolean isConnected = false;

    /**
     * The wrapped connection
     */
    private RepositoryConnection underLyingConnection;

    /**
     * The local connection
     */
    private RepositoryConnection localRepositoryConnection = null;

    /**
     * The remote connection
     */
    private RepositoryConnection remoteRepositoryConnection = null;

    /**
     * The remote repository
     */
    private Repository remoteRepository;

    /**
     * The local repository
     */
    private Repository localRepository;

    /** My personal logger */
    private static LogDispatcher logger = new LogDispatcher("com.ixlaria.mcs.runtime.repository.remote.RuntimeRepositoryConnection");

    /**
     * Construct an instance of RuntimeRepositoryConnection. Based on the
     * repository passed in, create undelying connections to its local and
     * remote repositories.
     *
     * @param repository The repository. 
     *
     * Note: must be of type RuntimeRepository
     */
    public RuntimeRepositoryConnection (Repository repository) {
        // The superclass must be initialised before the repository can be cast and read below.
        super(repository);
        // The repository must be a RuntimeRepository, or this cast throws ClassCastException. Only
        // the repositories are captured here; their connections are opened lazily by the getters.
        localRepository = ((RuntimeRepository)repository).getLocalRepository();
        remoteRepository = ((RuntimeRepository)repository).getRemoteRepository();
        super.setCacheRetrievedObjects(true);
        // The connection counts as open as soon as it is built, even though no underlying
        // connection has been opened yet.
        isConnected = true;
    }

    /**
     * Create the lcoal connection.
     *
     * @return the lcoal connection.
     * @throws RepositoryException if the connection cannot be created..
     */
    public RepositoryConnection getLocalRepositoryConnection()
            throws RepositoryException{
        // Opened on first use and then reused, so every caller on this connection shares one local
        // connection.
        if( localRepositoryConnection == null ) {
            // create an underlying connections for the local repository
            localRepositoryConnection = localRepository.connect();
        }
        return localRepositoryConnection;
    }

    /**
     * Create the remote connection. Note, this may be null.
     *
     * @return The remote connection.
     * @throws RepositoryException if the connection cannot be created..
     */
    public RepositoryConnection getRemoteRepositoryConnection()
            throws RepositoryException{
        // With no remote repository there is nothing to connect to, so callers must be ready for
        // null.
        if ( remoteRepository == null ) {
            return null;
        }
        // Opened on first use and then reused, like the local connection.
        if ( remoteRepositoryConnection == null ) {
            // create an underlying connections for the remote repository
            remoteRepositoryConnection = remoteRepository.connect();
        }
        return remoteRepositoryConnection;
    }

    // Javadoc inherited.
    public boolean abortOperationSet()
            throws RepositoryException{
        // Operation sets are not supported, so begin, end and abort do nothing and report success.
        return true;
    }

    // Javadoc inherited.
    public boolean beginOperationSet() throws RepositoryException {
        return true;
    }

    // Javadoc inherited.
    public boolean endOperationSet() throws RepositoryException {
        return true;
    }

    // Javadoc inherited.
    public boolean isConnected() throws RepositoryException {
        return isConnected;
    }

    // Javadoc inherited.
    public boolean supportsOperationSets() {
        return false;
    }

    // Javadoc inherited.
    public RepositoryConnection getUnderLyingConnection()
            throws RepositoryException {
        // The wrapped connection is always the local one, opened here if it is not open yet.
        return getLocalRepositoryConnection();
    }

    // Javadoc inherited.
    protected void closeConnection() throws RepositoryException {
        // Close the connections to the local and remote repoositories, if they
        // exist.
        StringBuffer closeExceptions = null;
        // Each close runs in its own try so that a failure on the local connection still lets the
        // remote one be closed. Connections that were never opened are skipped.
        try {
            if (localRepositoryConnection != null) {
                localRepositoryConnection.disconnect();
            }
        } catch (RepositoryException re) {
            // The newline keeps this message apart from a remote failure appended after it.
            closeExceptions = new StringBuffer("Error closing local connection " +
                                               re.getMessage() + "\n");
        }
        try {
            if (remoteRepositoryConnection != null) {
                remoteRepositoryConnection.disconnect();
            }
        } catch (RepositoryException re) {
            if (closeExceptions == null) {
                closeExceptions = new StringBuffer();
            }
            closeExceptions.append("Error closing remote connection " +
                                   re.getMessage());
        }
        isConnected = false;
        localRepositoryConnection = null;
        remoteRepositoryConnection = null;
        // Thrown only after both closes were attempted, so one exception carries one or both
        // failure messages.
        if (closeExceptions != null) {
            throw new RepositoryException(closeExceptions.toString());
        }
    }

    // Javadoc inherited.
    public String getRepositoryConnectionName() {
        return RepositoryConnectionType.RUNTIME_REPOSITORY_CONNECTION.toString();
    }

    // Javadoc inherited.
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType)
            throws RepositoryException {
        // Return this, if a RuntimeRepositoryConnection
        // Return local connection, if an IMD, JDBC, project, page or
        //        XML repository connection
        // Return remote connection, if connection is a remote or a shared
        //        repository connection.
        //With remote connection, may need to create

        // When RuntimeRepositoryConnection requested, return this
        if (connectionType == RepositoryConnectionType.RUNTIME_REPOSITORY_CONNECTION) {
            return this;
            // When an RepositoryConnectionType is requested that requires a
            // local repository connection, return it.
        } else if (connectionType == RepositoryConnectionType.IMD_REPOSITORY_CONNECTION ||
                connectionType == RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION ||
                connectionType == RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION ||
                connectionType == RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION ||
                connectionType == RepositoryConnectionType.XML_REPOSITORY_CONNECTION) {
           // Local types are resolved by the local connection itself, which must be an
           // AbstractRepositoryConnection. This opens the local connection if needed.
           AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
                   getLocalRepositoryConnection();
            return conn.findRepositoryConnection(connectionType);
            // When an RepositoryConnectionType is requested that requires a
            // remote repository connection, return it.
        } else if (connectionType == RepositoryConnectionType.REMOTE_REPOSITORY_CONNECTION ||
                connectionType == RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION) {
           // Only valid when a remote repository exists, because the remote connection is null
           // otherwise.
           AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
                   getRemoteRepositoryConnection();
            return conn.findRepositoryConnection(connectionType);
        } else {
            // Any other type has no route through this connection and is treated as a programming
            // error.
            throw new IllegalStateException(getRepositoryConnectionName() +
                                            " cannot find " +
                                            connectionType.toString());
        }
    }
}
