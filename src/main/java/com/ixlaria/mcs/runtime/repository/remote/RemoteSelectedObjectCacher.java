/*
 * Stores and reads per-request selected objects inside the RemoteCacheEntry of a parent object.
 * putSelectedObject and getSelectedObject take the same path: they pick an accessor by the index
 * that RepositoryAccessorManager gives for the parent identity's class, then ask it for the
 * parent's cache entry. If no entry exists, put drops the object and get returns null, and each
 * logs this only at debug level. Caching is always reported as enabled.
 */
package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.runtime.SelectedObjectCacher;
import com.ixlaria.mcs.runtime.accessors.remote.AbstractRemoteCachingAccessor;
import com.ixlaria.synergetics.log.LogDispatcher;

public class RemoteSelectedObjectCacher implements SelectedObjectCacher {
    /**
     * The logger is used only for debug messages, each guarded by isDebugEnabled so the strings
     * are not built when debug is off.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.repository.remote.RemoteSelectedObjectCacher");

    // Javadoc inherited.
    public boolean isCachingEnabled(MarinerRequestContext context,
            RepositoryConnection connection) throws RepositoryException {
        // Returns true whatever the context or connection, so callers never skip caching because
        // of this check.
        return true;
    }

    // Javadoc inherited.
    public void putSelectedObject(MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity parentIdentity, Object key, Object object)
            throws RepositoryException {
        // The connection's repository must be an AbstractRepository and its accessor manager a
        // RemoteRepositoryAccessorManager, or these casts throw ClassCastException.
        RemoteRepositoryAccessorManager manager =
                (RemoteRepositoryAccessorManager) RepositoryHelper.getRepositoryAccessorManager((AbstractRepository) connection.getRepository());
        // The accessor at the index for the parent's class must be an
        // AbstractRemoteCachingAccessor, since only that type supplies retrieveCacheEntry.
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) RepositoryHelper.getAccessor(
                        connection, RepositoryAccessorManager.
                        getAccessorIndex(parentIdentity.getObjectClass()));
        RemoteCacheEntry entry =
                accessor.retrieveCacheEntry(
                        connection, parentIdentity);
        // With no cache entry for the parent, the object is silently not stored and the caller
        // gets no exception.
        if (entry == null){
            if (logger.isDebugEnabled()){
                logger.debug("Could not find " + parentIdentity);
            }
            return;
        }
        entry.putSelectedObject(key, object);
        if ( logger.isDebugEnabled() ) {
            logger.debug("Put " + object + " with " + key);
        }
    }

    // Javadoc inherited.
    public Object getSelectedObject(MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity parentIdentity, Object key)
            throws RepositoryException {
        // The same cast rule holds as in putSelectedObject, so both methods fail alike for a
        // non-remote repository.
        RemoteRepositoryAccessorManager manager =
                (RemoteRepositoryAccessorManager) RepositoryHelper.getRepositoryAccessorManager((AbstractRepository) connection.getRepository());
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) RepositoryHelper.getAccessor(
                        connection, RepositoryAccessorManager.
                        getAccessorIndex(parentIdentity.getObjectClass()));

        RemoteCacheEntry entry =
                accessor.retrieveCacheEntry(
                        connection, parentIdentity);
        // A null returned here for a missing parent entry looks, to the caller, the same as a null
        // returned by entry.getSelectedObject.
        if (entry == null){
            if (logger.isDebugEnabled()){
                logger.debug("Could not find " + parentIdentity);
            }
            return null;
        }

        Object object = entry.getSelectedObject(key);
        if ( logger.isDebugEnabled() ) {
            logger.debug("Got " + object + " with " + key);
        }
        return object;
    }
}
