package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Base of the repository connections.
 */
public abstract class AbstractRepositoryConnection
        implements RepositoryConnection {

    private Repository repository;

    /**
     * Whether the accessors may keep the objects they retrieve.
     */
    private boolean cacheRetrievedObjects;

    protected AbstractRepositoryConnection(Repository repository) {
        this.repository = repository;
    }

    public Repository getRepository() {
        return repository;
    }

    public void setCacheRetrievedObjects(boolean cacheRetrievedObjects) {
        this.cacheRetrievedObjects = cacheRetrievedObjects;
    }

    public boolean getCacheRetrievedObjects() {
        return cacheRetrievedObjects;
    }

    /**
     * Close this connection: the connection releases what it holds, then
     * the repository is told.
     */
    public void disconnect() throws RepositoryException {
        closeConnection();
        if (repository instanceof AbstractRepository) {
            ((AbstractRepository) repository).closeConnection(this);
        }
    }

    /**
     * Release what this connection holds; nothing by default.
     */
    protected void closeConnection() throws RepositoryException {
    }

    /**
     * Locking is not supported by default: these do nothing.
     */
    public void lock(RepositoryObjectIdentity identity)
            throws RepositoryException {
    }

    public void unlock(RepositoryObjectIdentity identity)
            throws RepositoryException {
    }
}
