package com.ixlaria.mcs.repository;

/**
 * A store of repository objects, used through its connections.
 */
public interface Repository {

    /**
     * Open a new connection to this repository.
     */
    public RepositoryConnection connect() throws RepositoryException;
}
