package com.ixlaria.mcs.repository;

/**
 * Base of the repositories: opens and closes connections and holds the
 * manager of the accessors that work on this repository.
 */
public abstract class AbstractRepository implements Repository {

    private RepositoryAccessorManager accessorManager;

    public RepositoryConnection connect() throws RepositoryException {
        return openConnection();
    }

    protected abstract RepositoryConnection openConnection()
            throws RepositoryException;

    protected abstract void closeConnection(RepositoryConnection connection)
            throws RepositoryException;

    protected abstract RepositoryAccessorManager
            createRepositoryAccessorManager();

    /**
     * The accessor manager, created with its accessors on first use.
     */
    public synchronized RepositoryAccessorManager
            getRepositoryAccessorManager() {
        if (accessorManager == null) {
            accessorManager = createRepositoryAccessorManager();
            accessorManager.initialise();
        }
        return accessorManager;
    }
}
