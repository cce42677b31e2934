package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.RepositoryObjectActivatorFactory;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.accessors.CacheEntryAccessor;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteUnavailableComponent;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.GenericRemotePolicyCache;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteCacheAttributes;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteComponentCache;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Iterator;

/**
 * AbstractRemoteCachingAccessor is the base class for all remote accessors
 * that combines the remote repository and shared repository
 * strategies into one.
 * @see RemoteComponentCache
 */
public abstract class AbstractRemoteCachingAccessor
               extends AbstractCachingAccessor {
    
    /**
     * Logger for this instance.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.AbstractRemoteCachingAccessor");
    
    /**
     * The
     * {@link com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteComponentCache}
     * used as the cache for this instance.
     */
    private GenericRemotePolicyCache remoteCache;

    /**
     * Object used to synchronize the caches
     */
    private Object syncObject = new Object();
    
    /**
     * The object in the memory cache is used as it is and no
     * repository is read.
     */
    private static final int REPOSITORY_STATE_READ_NONE = 1;
    /**
     * The object in the persistent shared repository could be 
     * used in preference to the object in the remote repository.
     */
    private static final int REPOSITORY_STATE_READ_SHARED = 1 << 1;
    /**
     * The object may be retrieved from the remote repository.
     */
    private static final int REPOSITORY_STATE_READ_REMOTE = 1 << 2;
    /**
     * The object may be written back to the shared persistent cache
     */
    private static final int REPOSITORY_STATE_WRITE_SHARED = 1 << 3;
    /**
     * The object must be removed from the persistent cache.
     */
    private static final int REPOSITORY_STATE_REMOVE_SHARED = 1 << 4;
    /**
     * The object must be updated in the memory cache.
     */
    private static final int REPOSITORY_STATE_UPDATE_MEMORY = 1 << 5;
    /**
     * The object must be retained in the memory cache and must
     * not be removed
     */
    private static final int REPOSITORY_STATE_RETAIN_MEMORY = 1 << 6;
    
    /**
     * A list of human-readable strings representing each state
     */
    private static final String[] states = {
        "REPOSITORY_STATE_READ_NONE",
        "REPOSITORY_STATE_READ_SHARED",
        "REPOSITORY_STATE_READ_REMOTE",
        "REPOSITORY_STATE_WRITE_SHARED",
        "REPOSITORY_STATE_REMOVE_SHARED",
        "REPOSITORY_STATE_UPDATE_MEMORY",
        "REPOSITORY_STATE_RETAIN_MEMORY",
    };

    
    /**
     * Set the backing cache. This should be called prior to this
     * accessor being used and once only.  
     *
     * @param cache the cache to use
     */
    public void setRemoteCache (GenericRemotePolicyCache cache) {
        remoteCache = cache;
    }
    
    /**
     * Clear the cache used by this accessor. This removes all the assets from
     * the cache so that they must all be retrieved from the remote server again
     * when they are next used.
     */
    public void clearRemoteCache() {
        // Without a cache there is nothing to clear, so only a warning is logged.
        if (remoteCache != null) {
            remoteCache.clear();
        } else {
            logger.warn(25);
        }
    }
    
    // Javadoc inherited
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("Remote repository does not support addObject");
    }

    // Javadoc inherited
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("Remote repository does not support addObject");
    }

    // Javadoc inherited
    public RepositoryObject retrieveObject (RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // A null cache entry, whether not found or an unavailable marker, becomes a null result.
        RemoteCacheEntry rce = retrieveCacheEntry(connection, identity);
        RepositoryObject ro = null;
        if (rce != null) {
            ro = rce.getComponent();
        }
        return ro;
    }

    // Javadoc inherited
    public RemoteCacheEntry retrieveCacheEntry (RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException {
        RemoteCacheEntry cachedObject = null;
        RemoteCacheEntry object = null;
        int objectState = 0;
        int repositoryState = 0;
        boolean usePersistentCache;

        // The whole lookup, including any remote fetch, runs under one lock, so lookups through
        // this accessor are serialized. Only the write-back to the shared cache further down
        // happens after the lock is released.
        synchronized (syncObject) {
            
            // look the entry up in the memory cache
            if (remoteCache != null) {                
                cachedObject = (RemoteCacheEntry)
                        remoteCache.get(identity);
            }
            
            if (cachedObject != null) {
                objectState = cachedObject.getCacheState();
                // Example: an expired entry with a retry due and the LRU flag (state 1 | 0x40 | 2
                // = 0x43) maps to READ_REMOTE | REMOVE_SHARED | RETAIN_MEMORY (4 | 16 | 64 = 84).
                repositoryState = getRepositoryState(objectState);
                usePersistentCache = isPersistent(objectState);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("Object not in cache");
                }
                // On a memory miss, try the shared persistent cache first and fall back to the
                // remote server. READ_NONE stays clear, so the early return below is skipped.
                repositoryState = REPOSITORY_STATE_READ_SHARED |
                    REPOSITORY_STATE_READ_REMOTE;
                usePersistentCache = true;
            }

            // Check to make sure that we can use the persistent cache
            // The cache checks the caching policy, and returns false
            // if the persistent cache is disabled.
            if (remoteCache != null &&
                    !((RemoteComponentCache) remoteCache).usePersistentCache()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Persistent cache disabled for cache");
                }
                usePersistentCache = false;
            }
            
            if (!usePersistentCache) {
                // Clearing these bits stops both the shared read and the shared removal below, so
                // only memory and the remote server are consulted.
                repositoryState &= ~(REPOSITORY_STATE_WRITE_SHARED |
                        REPOSITORY_STATE_READ_SHARED | 
                        REPOSITORY_STATE_REMOVE_SHARED);
            }
            if (logger.isDebugEnabled()) {
                logger.debug(repositoryStateToString(repositoryState));
            }

            // The cached object can be used as it is
            if ((repositoryState & REPOSITORY_STATE_READ_NONE) == 
                    REPOSITORY_STATE_READ_NONE) {
                
                // An expired copy that is still used must leave the persistent cache. A marker for
                // a policy not found was never written there and has no identity of its own.
                if ((repositoryState & REPOSITORY_STATE_REMOVE_SHARED) ==
                        REPOSITORY_STATE_REMOVE_SHARED && !(cachedObject.getComponent()
                                instanceof RemoteUnavailableComponent)) {
                    removePersistentCacheObject(connection,
                            cachedObject.getIdentity());
                }
                // An unavailable marker in memory stands for "not found". It is reported as null
                // but left in the cache, so no remote request is made while READ_NONE holds.
                if (cachedObject != null) {
                    // we are allowed to read from cache
                    RepositoryObject ro = cachedObject.getComponent();
                    if (ro instanceof RemoteUnavailableComponent) {
                        cachedObject = null;
                    }
                }
                
                // and return the object
                return cachedObject;
            }

            // remove the expired object from the persistent cache
            if ((repositoryState & REPOSITORY_STATE_REMOVE_SHARED) == 
                    REPOSITORY_STATE_REMOVE_SHARED) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Removing object from shared cache");
                }                
                removePersistentCacheObject(connection, 
                        cachedObject.getIdentity());
            }
              
            // if we are allowed to read from shared persistent repository
            if (((repositoryState & REPOSITORY_STATE_READ_SHARED) == 
                    REPOSITORY_STATE_READ_SHARED)) {
                
                // then we will always attempt to read from
                // the persistent cache
                object = getPersistentCacheObject(connection, identity);
                
                if (object != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Retrieved object from persistent cache");
                    }                
                    int state = object.getCacheState();
                        
                    // expired in the shared cache
                    if ((state & 0x80) == 0x80) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Object expired from shared cache");
                        }
                        // Expired entries are not valid objects
                        removePersistentCacheObject(connection, 
                                object.getIdentity());
                        object = null;
                        // we have invalidated the object so we will read from
                        // remote which will update the persistent cache
                        repositoryState |= REPOSITORY_STATE_READ_REMOTE;
                        
                    } else {
                        // as the object is valid then we need to
                        // update the cache
                        if (remoteCache != null) {
                            // A valid shared copy is promoted into memory. Because object is now
                            // non-null, the remote read below is skipped.
                            remoteCache.put(object.getIdentity(), object);
                        }
                    }
                }
            }        
            
            // if we are allowed to read from the remote repository
            // then we will need to retrieve the object
            if (object == null && 
                    (repositoryState & REPOSITORY_STATE_READ_REMOTE) == 
                        REPOSITORY_STATE_READ_REMOTE) {
                // read from remote repository
                object = retrieveCacheEntryImpl (connection, 
                        identity);
                if (object != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Retrieved object from remote");
                    }
                    // Only objects fetched from the remote server are activated here. Objects read
                    // from the shared cache are returned without activation.
                    RepositoryObjectActivatorFactory.activate(super.activators, 
                            object.getComponent(), connection);
                    
                    // we have an object so we need to update the memory cache
                    if (remoteCache != null) {
                        remoteCache.put(object.getIdentity(), object);
                    }
                    
                    int state = object.getCacheState();
                    // the object is to be written through to the shared cache
                    if ((state & 0x100) == 0x100 &&
                            ((RemoteComponentCache) remoteCache).usePersistentCache()) {
                        int minTimeToLive = remoteCache.getCacheAttributes()
                                .getIntCacheValue(
                                    "minimumTimeToLiveForSharing");
                        // Sharing needs a strictly greater time-to-live. With a minimum of 300, an
                        // entry with 300 is kept in memory only, while one with 301 is written
                        // through.
                        if (object.getTimeToLive() > minTimeToLive) {
                            repositoryState |= REPOSITORY_STATE_WRITE_SHARED;
                        } else {
                            if (logger.isDebugEnabled()) {
                                logger.debug(
                                    "timeToLive (" + object.getTimeToLive() + 
                                    "s) < minimumTimeToLive (" + minTimeToLive + 
                                    "s) not writing to persistent cache");
                            }
                        }
                    }
                } else {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Object not found remotely");
                    }
                    // RETAIN_MEMORY is set only for an expired memory entry, so cachedObject is
                    // non-null here. The stale entry is kept and its retry count advanced instead
                    // of being replaced outright.
                    if ((repositoryState & 
                            REPOSITORY_STATE_RETAIN_MEMORY) ==
                            REPOSITORY_STATE_RETAIN_MEMORY) {
                        // we are not allowed to mark as unavailable
                        // so we keep locally.
                        object = updateRetryStatus(cachedObject);
                    } else {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Marking as unavailable");
                        }
                        // The marker goes into the memory cache for the following lookups. This
                        // call still returns null.
                        createUnavailableComponent(identity);
                        // do not read from shared, no retry
                        object = null;
                    }                    
                }
            }
        }
        // write the object retrieved from the remote server back to
        // the shared persistent cache, outside the synchronized block
        if ((repositoryState & REPOSITORY_STATE_WRITE_SHARED) ==
                REPOSITORY_STATE_WRITE_SHARED) {
            putPersistentCacheObject(connection, object);
        }

        // An unavailable component is returned as null.
        if (object != null) {
            RepositoryObject ro = object.getComponent();
            if (ro instanceof RemoteUnavailableComponent) {
                object = null;
            }
        }
        
        // For a retained entry whose retries are not yet exhausted, this is the old memory entry,
        // returned as it stands.
        return object;
    }

    /**
     * Obtain the cache entry from the remote server.
     * @throws RepositoryException if there is a problem 
     */
    public abstract RemoteCacheEntry retrieveCacheEntryImpl (
        RepositoryConnection connection, RepositoryObjectIdentity identity)
        throws RepositoryException;
    
    // Javadoc inherited
    public void renameObject (RepositoryConnection connection, 
                                  RepositoryObject object,
                                  String newSimpleName)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("Remote repository does not support renameObject");
    }

    // Javadoc inherited
    public void renameObject (RepositoryConnection connection, 
                                  RepositoryObjectIdentity identity,
                                  String newSimpleName)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("Remote repository does not support renameObject");
    }

    // Javadoc inherited
    public Collection retrieveChildren (RepositoryConnection connection,
                                        RepositoryObjectIdentity parentIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("Remote repository does not support retrieveChildren");
    }

    // Javadoc inherited
    public void renameChildren (RepositoryConnection connection,
                                    RepositoryObjectIdentity srcParentIdentity,
                                    RepositoryObjectIdentity dstParentIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("Remote repository does not support renameChildren");
    }

    /**
     * Get an accessor from the Repository
     *
     * @param connection the connection whose repository supplies the accessor
     * @return the accessor for the class supported by this accessor
     */
    protected RepositoryObjectAccessor getAccessor (
            RepositoryConnection connection) {
        // The accessor is chosen by the index of getSupportedClass() in the connection's
        // repository. The repository must be an AbstractRepository for the cast to succeed.
        RepositoryAccessorManager ram = RepositoryHelper.
            getRepositoryAccessorManager(
                (AbstractRepository) connection.getRepository());

        return ram.getAccessor(RepositoryAccessorManager.
            getAccessorIndex(getSupportedClass()));
    }

    /**
     * Remove an object from the persistent repository cache.
     * @param connection the repository connection
     * @param identity the identity of the object to remove
     */
    protected void removePersistentCacheObject (
            RepositoryConnection connection, 
            RepositoryObjectIdentity identity) 
            throws RepositoryException {
        // The connection must be an AbstractRepositoryConnection that can supply a shared
        // repository connection. The same requirement applies to the other persistent-cache
        // helpers.
        AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
            connection;
        
        SharedRepositoryConnection sharedRepositoryConnection = 
            (SharedRepositoryConnection) conn.findRepositoryConnection(
                    RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION);
        
        // The shared-cache removal runs as one operation set. A RepositoryException aborts the set
        // and is rethrown, and endOperationSet runs only after success.
        sharedRepositoryConnection.beginOperationSet();
        try {                    
            RepositoryObjectAccessor roa = getAccessor(
                    sharedRepositoryConnection);
            roa.removeObject(sharedRepositoryConnection, identity);
        } catch (RepositoryException re) {
            sharedRepositoryConnection.abortOperationSet();
            throw re;
        }
        sharedRepositoryConnection.endOperationSet();
    }

    /**
     * Retrieve an object from the persistent repository cache.
     * @param connection the repository connection
     * @param identity the identity of the object to retrieve
     */
    protected RemoteCacheEntry getPersistentCacheObject (
            RepositoryConnection connection, 
            RepositoryObjectIdentity identity) 
            throws RepositoryException {
        AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
            connection;
        
        SharedRepositoryConnection sharedRepositoryConnection = 
            (SharedRepositoryConnection) conn.findRepositoryConnection(
                    RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION);
        
        RepositoryObjectAccessor roa = getAccessor(sharedRepositoryConnection);
        RemoteCacheEntry o = (RemoteCacheEntry)
            ((CacheEntryAccessor) roa).retrieveCacheEntry(
                sharedRepositoryConnection, identity);
        // What the persistent cache holds was fetched from remote servers, so
        // it is in the remote project, as what the builders read from them.
        if (o != null) {
            ((AbstractRepositoryObject) o.getComponent()).setProject(
                    RemoteProject.instance);
            for (Iterator i = o.getDependents().iterator(); i.hasNext();) {
                ((AbstractRepositoryObject) i.next()).setProject(
                        RemoteProject.instance);
            }
        }
        return o;
    }

    /**
     * Writes an object to the persistent repository cache.
     * @param connection
     * @param object
     * @throws RepositoryException
     */
    protected void putPersistentCacheObject (RepositoryConnection connection, 
            RemoteCacheEntry object) 
            throws RepositoryException {
        AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
            connection;
        
        SharedRepositoryConnection sharedRepositoryConnection = 
            (SharedRepositoryConnection) conn.findRepositoryConnection(
                    RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION);
        
        RepositoryObjectAccessor roa = getAccessor(sharedRepositoryConnection);
        // The entry and all of its dependents are written in one operation set, so a
        // RepositoryException aborts the whole write and is rethrown.
        sharedRepositoryConnection.beginOperationSet();
        
        try {                    
            
            if (logger.isDebugEnabled()) {
                logger.debug ("Adding " + 
                        object + " to persistent cache");
            }
            ((CacheEntryAccessor) roa).addCacheEntry(
                    sharedRepositoryConnection, object);
            
            // Store each dependent object with the dependent accessor
            // that supports its class.
            Collection dependents = roa.getDependentAccessors();
            Iterator i = dependents.iterator();
            while (i.hasNext()) {
                WrappingObjectAccessor woa = (WrappingObjectAccessor) 
                        i.next();
                Collection assets = object.getDependents();
                Iterator a = assets.iterator();
                while (a.hasNext()) {
                    RepositoryObject obj = (RepositoryObject) a.next();
                    // Matching uses exact class equality, so a dependent whose class is a subclass
                    // of an accessor's supported class is not stored by that accessor. With no
                    // dependents, only the entry itself is written.
                    if (woa.getSupportedClass().equals(obj.getClass())) {
                        woa.addObject(sharedRepositoryConnection, obj);
                    }
                }
            }

        } catch (RepositoryException re) {
            sharedRepositoryConnection.abortOperationSet();
            throw re;
        }
        sharedRepositoryConnection.endOperationSet();
    }
    
    /**
     * Updates an object in the persistent repository cache.
     * @param connection
     * @param object
     * @throws RepositoryException
     */
    protected void updatePersistentCacheObject (
            RepositoryConnection connection, RemoteCacheEntry object)
            throws RepositoryException {
        AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
        connection;

        SharedRepositoryConnection sharedRepositoryConnection = 
            (SharedRepositoryConnection) conn.findRepositoryConnection(
                    RepositoryConnectionType.SHARED_REPOSITORY_CONNECTION);

        // Unlike add and remove, this update runs without beginOperationSet and endOperationSet.
        RepositoryObjectAccessor roa = getAccessor(sharedRepositoryConnection);
        
        if (logger.isDebugEnabled()) {
            logger.debug ("Updating " + 
                    object + " in persistent cache");
        }
        ((CacheEntryAccessor) roa).updateCacheEntry(
                sharedRepositoryConnection, object);
    }

    /**
     * Update the retry information for an object that could not be found
     * remotely.
     * 
     * @param cachedObject the local cached object
     * @return the updated cache entry
     * @throws RepositoryException if there was a problem.
     */
    protected RemoteCacheEntry updateRetryStatus(RemoteCacheEntry cachedObject)
            throws RepositoryException {


        if (logger.isDebugEnabled()) {
            logger.debug("Updating retry status");
        }
        // record the failed retrieval
        cachedObject.updateRetryStatus(false);

        RemoteCacheEntry rce = cachedObject;
        if (cachedObject.hasExceededMaxRetryCount()) {
            // if the retry count has been exceeded, we can mark as unavailable
            
            if (logger.isDebugEnabled()) {
                logger.debug("Marking object as unavailable");
            }
            // Once retries are exhausted, the memory entry is replaced by a marker with retry
            // interval and time-to-live "0". Later lookups then see "unavailable" according to
            // that marker's state.
            RemoteUnavailableComponent unavail = new 
                RemoteUnavailableComponent();
            unavail.setRetryInterval("0");
            unavail.setTimeToLive("0");
            rce = new RemoteCacheEntry(unavail);
            remoteCache.put(cachedObject.getIdentity(), rce);
        }
        return rce;
    }

    /**
     * Create a RemoteUnavailableComponent with a relevant retry interval
     * and time to live and insert it into the cache.
     * @param identity the identity of the object that was not found
     */
    protected void createUnavailableComponent(RepositoryObjectIdentity identity) {
        RemoteCacheAttributes rca = remoteCache.getCacheAttributes();
        
        RemoteUnavailableComponent notFoundComponent = 
            new RemoteUnavailableComponent();
        RemoteCacheEntry notFound = new RemoteCacheEntry(notFoundComponent);

        // When retries are enabled, the marker takes its time-to-live, retry interval and maximum
        // retry count from the cache attributes as strings. Otherwise both the interval and the
        // time-to-live are "0".
        if (rca.getBooleanCacheValue("defaultRetryFailedRetrieval")) {
            if (logger.isDebugEnabled()) {
                logger.debug("Object not found, will retry");                        
            }
            
            remoteCache.put(identity, notFound);
            // cache this object with the default time-to-live
            notFoundComponent.setTimeToLive(
                    rca.getCacheValue("defaultTimeToLive"));
             // and the default retry interval
            notFoundComponent.setRetryInterval(
                    rca.getCacheValue("defaultRetryInterval"));
            // and the default maximum retry count
            notFoundComponent.setRetryMaxCount(
                    rca.getCacheValue("defaultRetryMaxCount"));
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug ("Object not found, will not retry");                        
            }
            remoteCache.put(identity, notFound);
            notFoundComponent.setRetryInterval("0");
            notFoundComponent.setTimeToLive("0");
        }
    }

    /**
     * Add an entry to both caches
     *
     * @param connection
     * @param object
     * @throws RepositoryException
     */
    public void addToCaches (RepositoryConnection connection, 
            RemoteCacheEntry object)
            throws RepositoryException {
        // A null entry is ignored. A null connection updates only the memory cache and leaves the
        // shared cache untouched.
        if (object != null) {
            if (remoteCache != null) {
                remoteCache.put(object.getIdentity(), object);
            }            
            if (connection != null) {
                // Remove first, then add the entry to the shared
                // persistent cache.
                removePersistentCacheObject(connection, object.getIdentity());
                putPersistentCacheObject(connection, object);
            }
        }
    }

    /**
     * Returns a string representation of the repository state.
     * @param repositoryState
     * @return a string of the state
     */
    public String repositoryStateToString (int repositoryState) {
        StringBuffer sb = new StringBuffer("repository state [");
        int state = repositoryState;
        // Bit i of the state is named by states[i], so the order of the array must match the bit
        // values of the constants. Example: 6 (READ_SHARED | READ_REMOTE) gives "repository state
        // [REPOSITORY_STATE_READ_SHARED, REPOSITORY_STATE_READ_REMOTE]".
        for (int i=0; i< states.length; i++) {
            if ((state & 1) == 1) {
                sb.append(states[i]);
                // A separator is added only while higher bits remain, so the last name has no
                // trailing comma.
                if (state>>1 > 0) {
                    sb.append(", ");
                }
            }
            state = state >> 1;
        }
        sb.append(']');
        return sb.toString(); 
    }
    
    /**
     * Determines the repository state based on the object state.
     * <ul>
     * <li>a valid object is used as it is</li>
     * <li>an expired object is verified from remote if a retry is due,
     * otherwise it is used as it is; in both cases it is removed from
     * the shared persistent cache</li>
     * <li>an expired object with the LRU flag set is retained in the
     * memory cache</li>
     * </ul>
     * @param objectState
     * @return the repository state as described above
     */
    private int getRepositoryState (int objectState) {
        // The flags combine. An entry that is neither OK nor expired yields 0, so
        // retrieveCacheEntry reads nothing and returns null.
        int repositoryState = 0;

        if (isOK(objectState)) {
            // if the object is valid then use it
            if (logger.isDebugEnabled()) {
                logger.debug("Object is valid");
            }
            repositoryState |= REPOSITORY_STATE_READ_NONE;
        }

        if (isExpired(objectState)) {
            if (isRetryDue(objectState)) {
                if (logger.isDebugEnabled()) {
                    logger.debug ("Object expired, retry due");
                }
                // a retry is due, so verify from remote
                repositoryState |= REPOSITORY_STATE_READ_REMOTE;
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug ("Object has expired, no retry due");
                }
                // if the object is not due for retry
                // then use it even though it is expired
                repositoryState |= REPOSITORY_STATE_READ_NONE;
            }
            // remove from the shared cache
            repositoryState |= REPOSITORY_STATE_REMOVE_SHARED;
            
            // LRU flag
            if ((objectState & 2) == 2) {
                // then keep the object in the cache
                repositoryState |= REPOSITORY_STATE_RETAIN_MEMORY;
            }            
        }
        
        // TODO add code to allow other caches cleanup
        return repositoryState;
    }

    /**
     * Is the object OK, i.e. within it TTL
     * @param objectState
     * @return 
     */
    private boolean isOK(int objectState) {
        return (objectState & 0x10) == 0x10;
    }
    
    /**
     * Is the object expired, i.e. outside of its TTL
     * @param objectState
     * @return 
     */
    private boolean isExpired(int objectState) {
        return (objectState & 1) == 1;
    }
    
    /**
     * Is it time to check the remote server for a new object, i.e.
     * is the object due for a retry.
     * @param objectState
     * @return 
     */
    private boolean isRetryDue(int objectState) {
        return (objectState & 0x40) == 0x40;
    }
    
    /**
     * Is the object one that, once found
     * is to be stored persistently.
     * @param objectState
     * @return 
     */
    private boolean isPersistent(int objectState) {
        return (objectState & 0x100) == 0x100;
    }
}
