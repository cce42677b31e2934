package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A connection to a repository, through which the accessors work. Changes
 * may be grouped in operation sets where the connection supports them.
 */
public interface RepositoryConnection {

    public Repository getRepository();

    public void disconnect() throws RepositoryException;

    public boolean isConnected() throws RepositoryException;

    public boolean supportsOperationSets();

    public boolean beginOperationSet() throws RepositoryException;

    public boolean endOperationSet() throws RepositoryException;

    public boolean abortOperationSet() throws RepositoryException;

    /**
     * The connection that does the work of this one.
     */
    public RepositoryConnection getUnderLyingConnection()
            throws RepositoryException;

    /**
     * This connection or the one it wraps that is of the given type.
     */
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType)
            throws RepositoryException;

    public String getRepositoryConnectionName();

    public void lock(RepositoryObjectIdentity identity)
            throws RepositoryException;

    public void unlock(RepositoryObjectIdentity identity)
            throws RepositoryException;
}
