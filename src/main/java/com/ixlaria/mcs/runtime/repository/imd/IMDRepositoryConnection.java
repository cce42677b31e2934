package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Connection to the IMD repository, delegating to connections to the local
 * and page repositories.
 *
 */
public class IMDRepositoryConnection extends AbstractRepositoryConnection {
    private static String mark =
        "(c) Sample Software Co 2001. All Rights Reserved.";

    /**
     * Whether this connection is connected
     */
    private boolean isConnected = false;

    /**
     * A cached connection to the local repository
     */
    private RepositoryConnection localRepositoryConnection = null;

    /**
     * A cached connection to the page repository
     */
    private RepositoryConnection pageRepositoryConnection = null;

    /**
     * A pointer to the page repository
     */
    private Repository pageRepository;

    /**
     * A pointer to the local repository
     */
    private Repository localRepository;
    
    /**
     * Logger for this connection
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.repository.imd.RuntimeRepositoryConnection");


    /**
     * Create a runtime repository connection
     * @param repository the repository owning the connection.
     */
    public IMDRepositoryConnection(Repository repository) {
        // The owning repository must be an IMDRepository, or the casts below fail with
        // ClassCastException.
        super(repository);
        this.localRepository = 
            ((IMDRepository)repository).getLocalRepository();
        this.pageRepository  = 
            ((IMDRepository)repository).getPageRepository();

        // Always cache retrieved repository objects.
        super.setCacheRetrievedObjects(true);
        // The connection counts as connected from construction. The nested connections are opened
        // only when first requested.
        isConnected = true;
    }



    /**
     * Answer the repository connection to the local repository
     *
     * @return the repository connection to the local repository
     */
    public RepositoryConnection getLocalRepositoryConnection()
            throws RepositoryException{

        // The connection is opened on the first request and reused after that.
        if (localRepositoryConnection == null) {
            localRepositoryConnection = localRepository.connect();
        }

        return localRepositoryConnection;
    }

    /**
     * Answer the repository connection to the page repository
     *
     * @return the repository connection to the page repository, or null if
     *         there is no page repository
     */
    public RepositoryConnection getPageRepositoryConnection()
            throws RepositoryException{

        // With no page repository this returns null rather than throwing, so callers must check.
        if (pageRepository == null) {
            return null;
        }

        if (pageRepositoryConnection == null) {
            pageRepositoryConnection = pageRepository.connect();
        }

        return pageRepositoryConnection;
    }

    /**
     * Operation sets are not supported (see supportsOperationSets), so begin, end and abort report
     * success without doing anything.
     */
    public boolean abortOperationSet() throws RepositoryException {
        return true;
    }

    public boolean beginOperationSet() throws RepositoryException {
        return true;
    }

    public boolean endOperationSet() throws RepositoryException {
        return true;
    }

    public boolean isConnected() throws RepositoryException {
        return isConnected;
    }

    public boolean supportsOperationSets() {
        return false;
    }

    public RepositoryConnection getUnderLyingConnection()
            throws RepositoryException {
        // The result depends on which nested connections have been opened so far. The local
        // connection comes first, then the page connection, and this connection when neither has
        // been requested yet.
        if (localRepositoryConnection != null) {
            return localRepositoryConnection;
        } else if (pageRepositoryConnection != null) {
            return pageRepositoryConnection;
        } else {
            return this;
        }
    }

    /**
     * Close the connections to all underlying repositories
     *
     * @throws RepositoryException if an error occurs
     */
    protected void closeConnection() throws RepositoryException {
        // Both nested connections are closed even if the first one fails. The messages are
        // gathered and thrown together as one RepositoryException.
        StringBuffer closeExceptions = null;
        
        try {
            if(localRepositoryConnection != null) {
                localRepositoryConnection.disconnect();
            }
        } catch(RepositoryException re) {
            closeExceptions = new StringBuffer("Error closing local connection ")
                .append(re.getLocalizedMessage()).append("\n");
        }
       
        try {    
            if(pageRepositoryConnection != null) {
                pageRepositoryConnection.disconnect();
            }
        } catch(RepositoryException re) {
            if(closeExceptions == null) {
                closeExceptions = new StringBuffer();
            }
            // When both closes fail, this message follows the newline that ends the local message.
            closeExceptions.append("Error closing page connection ")
                .append(re.getMessage());
        }

        isConnected = false;
        localRepositoryConnection = null;
        pageRepositoryConnection = null;
        
        if(closeExceptions != null) {
            throw new RepositoryException(closeExceptions.toString());
        }
    }

    /**
     * See {@link AbstractRepositoryConnection#findRepositoryConnection}
     * for a description of the general behaviour of this method.
     *
     * <p>For the JDBC, project and XML repository types, this method
     * delegates to {@link #getLocalRepositoryConnection}. For the repository
     * type {@link RepositoryConnectionType#PAGE_REPOSITORY_CONNECTION} it
     * delegates to {@link #getPageRepositoryConnection}.</p>
     *
     * @param connectionType the type of the required RepositoryConnection
     * @return the required RepositoryConnection
     * @throws RepositoryException if there was a problem finding
     *                             the required RepositoryConnection
     * @throws IllegalStateException if the type is not recognised
     */
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType)
            throws RepositoryException {
        // Return this if the type matches the type of this connection
        if (connectionType == RepositoryConnectionType.IMD_REPOSITORY_CONNECTION) {
            return this;
        } else if (connectionType == RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION
                   || connectionType == RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION
                   || connectionType == RepositoryConnectionType.XML_REPOSITORY_CONNECTION) {
            // Asking for one of these types opens the local connection if it is not open yet.
            AbstractRepositoryConnection conn =
                (AbstractRepositoryConnection)
                getLocalRepositoryConnection();
            return conn.findRepositoryConnection(connectionType);
        // Delegate to page repository
        }else if (connectionType ==
                RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION) {
            AbstractRepositoryConnection conn =
                (AbstractRepositoryConnection)
                getPageRepositoryConnection();
            if (conn == null) {
                throw new RepositoryException(getRepositoryConnectionName() +
                        " has no page repository for " + connectionType.toString());
            }
            // Delegate to the nested connection.
            return conn.findRepositoryConnection(connectionType);
        } else {
            throw new IllegalStateException(getRepositoryConnectionName() +
                    " cannot find " + connectionType.toString());
        }
    }


    /**
     * Answer a human readable name for this connection
     *
     * @return the name of this connection.
     */
    public String getRepositoryConnectionName() {
        return RepositoryConnectionType.IMD_REPOSITORY_CONNECTION.toString();
    }
}
