package com.ixlaria.mcs.runtime.repository;

import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Provides an implementation of the repository interface that allows access to
 * either a local or a remote repository.
 */
public class RuntimeRepository extends AbstractRepository {
    /**
     * Used to uniquely identify this class for debugging.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";
    private Repository localRepository;
    private Repository remoteRepository;

    /**
     * The runtime connection to the repository.
     */
    private RepositoryConnection runtimeConnection = null;

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.repository.RuntimeRepository");

    /**
     * Both repositories are held as given and later handed to the accessor manager; neither is
     * checked for null here.
     */
    public RuntimeRepository(Repository local, Repository remote) {
        localRepository = local;
        remoteRepository = remote;
    }

    public static RuntimeRepository createRepository(Repository local,
                                                     Repository remote) {
        return new RuntimeRepository(local, remote);
    }

    protected Repository getRemoteRepository() {
        return remoteRepository;
    }

    protected Repository getLocalRepository() {
        return localRepository;
    }

    /**
     * Only connections produced by openConnection may be passed in; any other kind fails the cast.
     */
    protected void closeConnection(RepositoryConnection connection)
            throws RepositoryException {
        ((RuntimeRepositoryConnection) connection).closeConnection();
    }

    /**
     * The manager is a process-wide singleton, so only the repositories of the first
     * RuntimeRepository to ask are bound into it.
     */
    protected RepositoryAccessorManager createRepositoryAccessorManager() {
        return RuntimeRepositoryAccessorManager
                .getSingleton(localRepository, remoteRepository);
    }

    /**
     * Open the connection to the repository.
     *
     * @return The new runtime connection to the repository.
     */
    protected RepositoryConnection openConnection()
            throws RepositoryException {
        // Each call returns a new connection bound to this repository.
        return new RuntimeRepositoryConnection(this);
    }

}
