package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Defines the caching policy for selected objects.
 *
 * <p>This is used for caching the results of the selection policies. The
 * policies will call to this interface to see if there is a previously
 * retrieved object.</p>
 */
public interface SelectedObjectCacher {

    /**
     * Determine whether caching is enabled or not in the context.
     *
     * <p>This allows the object selection process to determine whether caching
     * is enabled or not so that it can determine whether to use whatever
     * information it has or to ignore it and use an alternative resolution
     * process.</p>
     *
     * <p>If no policy is defined then this method should return false.</p>
     *
     * @param context The context in which the policy was defined.
     * @param connection The connection to use.
     * @return True if caching is enabled, false otherwise.
     * @throws RepositoryException if there was a problem reading the policy.
     */
    boolean isCachingEnabled(MarinerRequestContext context,
                             RepositoryConnection connection)
            throws RepositoryException;

    /**
     * Puts a selected object into the cache.
     *
     * @param context      The context in which the policy was defined.
     * @param connection   The connection to use.
     * @param id           The original object identity.
     * @param key          The key the object is cached under, which
     *                     {@link #getSelectedObject} is given to find it.
     * @param selectedObject  The selected object, is one has been selected.
     * @throws RepositoryException if there was a problem writing the object.
     */
    void putSelectedObject(MarinerRequestContext context,
                      RepositoryConnection connection,
                      RepositoryObjectIdentity id,
                      Object key,
                      Object selectedObject)
            throws RepositoryException;

    /**
     * Retrieves a selected object from the cache.
     *
     * @param context The context in which the policy was defined.
     * @param connection The connection to use.
     * @param id The object identity.
     * @param key The key the object was cached under.
     * @return The object retrieved from the cache or <code>null</code> if it
     * was not found.
     * @throws RepositoryException if there was a problem reading the object.
     */
    Object getSelectedObject(MarinerRequestContext context,
                             RepositoryConnection connection,
                             RepositoryObjectIdentity id,
                             Object key)
            throws RepositoryException;
}
