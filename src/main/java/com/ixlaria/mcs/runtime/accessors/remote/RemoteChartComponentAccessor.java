package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * This class implements a ChartComponent accessor which works with a
 * {@link com.ixlaria.mcs.runtime.repository.remote.RemoteRepository remote}
 * Repository.
 */
public class RemoteChartComponentAccessor
        extends AbstractRemoteCachingAccessor {

    /**
     * The logger we will use to issue messages
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.runtime.accessors.remote.RemoteChartComponentAccessor");

    /**
     * Holds the accessors for objects that depend on a chart component.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * The supported Class of this Accessor.
     */
    static Class chartComponentClass;

    /**
     * Create a ChartComponent accessor for remote repository.
     */
    public RemoteChartComponentAccessor() {
        // Each chart accessor owns one asset accessor, built with a reference back to this
        // accessor. It is added only here, so the dependent list holds exactly that one entry.
        dependentAccessors.add(new RemoteChartAssetAccessor(this));
    }

    /**
     * @see com.ixlaria.mcs.accessors.Accessor#getSupportedClass
     */
    public Class getSupportedClass() {
        // The class is resolved on the first call and kept in a static field shared by all
        // instances. There is no lock, so concurrent first calls may each run the lookup, and each
        // stores the class loaded by the same name.
        return chartComponentClass == null ?
                (chartComponentClass =
                loadClass("com.ixlaria.mcs.components.ChartComponent")) :
                chartComponentClass;
    }

    /**
     * @see com.ixlaria.mcs.accessors.CachingAccessor#getDependentAccessors
     */
    public Collection getDependentAccessors() {
        // This returns the live list, not a copy, so a caller that adds to it changes this
        // accessor's dependents.
        return dependentAccessors;
    }


    /**
     * Retrieve a CacheEntry for the supplied identity.  The following
     * sequence of events will occur: <ul>
     * <li>  Locate a collection of CacheEntries (Map) in the
     *       remote repository using the supplied identity; </li>
     * <li>  return the CacheEntry whose name matches the supplied identity.
     *       If one cannot be found then simply return a null.
     * </ul>
     *
     * @param connection The repository connection this request is part of
     * @param identity
     * @return the cache entry named by the identity, or null.
     * @throws RepositoryException
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

            ChartComponentIdentity id = (ChartComponentIdentity) identity;
            // The connection must be a RemoteRepositoryConnection; any other type fails here with
            // a ClassCastException.
            RemoteRepositoryConnection remoteConnection =
                    (RemoteRepositoryConnection)connection;

            // The remote connection answers with a map of entries keyed by name, not with the
            // single entry asked for.
            Map components =
                    remoteConnection.getObjectFromRemoteConnection(identity);

            // If there are no chart components in the collection then there are
            // no components to get!
            if (null == components) {
                // A missing map and a missing name both give null, so callers cannot tell the two
                // cases apart.
                return null;
            }

            // Extract and return the ChartComponent named by the identity.
            return (RemoteCacheEntry)components.get(identity.getName());
    }

    // These are intentionally not implemented as this is a read only repository
    // accessor
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // Every write and listing operation throws the unchecked UnsupportedOperationException. A
        // caller that catches only RepositoryException will not catch it.
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "add an object");
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "remove an object");
    }

    /**
     * Components are read only as cache entries through retrieveCacheEntryImpl; plain object
     * retrieval is not offered.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection,
                                                  RepositoryObjectIdentity
                                                  identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "retrieve an object");
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "rename an object");
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "copy an object");
    }

    public RepositoryEnumeration
            enumerateObjectIdentities(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "enumerate identities");
    }

    public Collection
            retrieveObjectIdentities(RepositoryConnection connection,
                                     RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "retrieve multiple identities");
    }

    /**
     * Unlike the other write operations, this does nothing instead of throwing. Removing children
     * therefore returns normally and changes nothing.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "retrieve multiple objects");
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "rename multiple");
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "lock an object");
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "unlock an object");
    }

    // Loads the named class, turning a missing class into an error.
    static Class loadClass(String className) {
        try {
            // Rethrowing as an Error lets getSupportedClass declare no exception, so a missing
            // class only shows on first use. Only the message is kept; the cause's stack trace is
            // dropped.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
