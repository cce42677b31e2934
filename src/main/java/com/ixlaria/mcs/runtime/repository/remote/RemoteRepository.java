package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteCacheAttributes;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteComponentCache;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

/**
 * An implementation of <code>Repository</code> for remote servers.
 */
public class RemoteRepository extends AbstractRepository {

    /**
     * Copyright marker string.
     */
    private static String mark =
            "(c) Example Vendor Ltd 2001. All Rights Reserved.";

    /**
     * Logger used in this class
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.remote.RemoteRepository");

    /**
     * The name of the property that stores the timeout period
     * for connections to a remote repository
     */
    public static final String CONNECTION_TIMEOUT = "connection-timeout";

    /**
     * The shared repository.
     */
    private Repository sharedRepository;

    /**
     * In milliseconds. It is kept when the property is absent and restored when the property is
     * unusable.
     */
    private int timeout=15000; // Default is 15 seconds

    /**
     * The memory cache of the remote policies, set up by the cache attributes
     * among the properties.
     */
    private RemoteComponentCache remoteCache;





    /**
     * Constructor
     *
     * @param repository The shared repository
     * @param properties  This is a Map
     */
    public RemoteRepository(Repository repository, Map properties) {
        sharedRepository = repository;
        remoteCache = new RemoteComponentCache(
                new RemoteCacheAttributes(properties));

        // Extract the timeout from the properties map if required.
        if (properties != null) {
            // A null map or a missing property keeps the default without logging.
            String value = (String)properties.get(CONNECTION_TIMEOUT);
            if (value != null) {
                boolean validValue = false;

                try {
                    timeout = Integer.parseInt(value);
                    // The property is in seconds. The upper bound keeps the later multiplication
                    // by 1000 within int range: the largest accepted value, 2147482, becomes
                    // 2147482000 ms, below Integer.MAX_VALUE.
                    validValue = (timeout < 2147483) && (timeout >= 0);
                }
                catch (NumberFormatException e) {
                    // Don't need to do anything, validValue is false.
                }

                if (validValue) {
                    timeout *= 1000; // Convert to milliseconds.
                    logger.info(42, new Object[]{new Integer(timeout)});
                }
                else {
                    // The reset is needed because parseInt may already have stored an out-of-range
                    // value in timeout.
                    timeout = 15000;
                    logger.error(43, new Object[]{value});
                }
            }
        }
    }

    /**
     * Creates a RemoteRepository.
     *
     * @param repository The shared repository
     * @param properties  This is a Map
     */
    public static RemoteRepository createRepository(Repository repository,
                                                    Map properties) {

        return new RemoteRepository(repository, properties);
    }

    /**
     * Gets the connection timeout.
     * @return int, the timeout in ms.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Gets the shared repository.
     *
     * @return The shared Repository.
     */
    public Repository getSharedRepository() {
        return sharedRepository;
    }

    // javadoc inherited
    protected void closeConnection(RepositoryConnection connection)
            throws RepositoryException {

        // Closing a remote repository connection does not require any more
        // work than to pass the close method down to the connection.
        ((RemoteRepositoryConnection)connection).closeConnection();
    }

    /**
     * Gets the memory cache of the remote policies.
     *
     * @return The cache.
     */
    public RemoteComponentCache getRemoteCache() {
        return remoteCache;
    }

    // javadoc inherited
    protected RepositoryAccessorManager createRepositoryAccessorManager() {
        // Each remote repository has its own manager, whose accessors use this repository's cache.
        RemoteRepositoryAccessorManager manager =
                new RemoteRepositoryAccessorManager(null);
        manager.setRemoteCache(remoteCache);
        return manager;
    }

    // javadoc inherited
    protected RepositoryConnection openConnection()
            throws RepositoryException {
        return new RemoteRepositoryConnection(this);
    }
}
