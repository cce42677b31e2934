package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.cache.GenericCache;

/**
 * Implementation of {@link SelectedObjectCacher} which uses a local
 * {@link GenericCache}.
 */
public class LocalSelectedObjectCacher
        implements SelectedObjectCacher {

    /** Cache to use to cache selected objects. */
    protected GenericCache cache;

    /**
     * Construct an instance initialised with the specified arguments.
     *
     * @param cache Cache to use to cache the asset selections.
     */
    public LocalSelectedObjectCacher(GenericCache cache) {
        // Rejected here so the put and get methods need no null check.
        if (cache == null) {
            throw new IllegalArgumentException("Cache must not be null");
        }
        
        this.cache = cache;
    }

    // Javadoc inherited from the SelectedObjectCacher interface.
    public boolean isCachingEnabled(MarinerRequestContext context,
            RepositoryConnection connection)
            throws RepositoryException {
        // Caching is always enabled for a local cache.
        return true;
    }

    // Javadoc inherited from the SelectedObjectCacher interface.
    public void putSelectedObject(MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity parentIdentity, Object key, Object object)
            throws RepositoryException {
        // Locks on the cache object itself, so cachers wrapping the same GenericCache serialise
        // their access. Context, connection and parent identity are ignored, so the key alone
        // identifies an entry.
        synchronized(cache) {
            cache.put(key, object);
        }
    }

    // Javadoc inherited from the SelectedObjectCacher interface.
    public Object getSelectedObject(MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity parentIdentity, Object key)
            throws RepositoryException {
        synchronized(cache) {
            return cache.get(key);
        }
    }
}
