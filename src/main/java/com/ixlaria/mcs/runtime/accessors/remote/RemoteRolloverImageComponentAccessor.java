/*
 * Serves rollover image components from a remote repository as read-only cache entries. It fetches
 * a map of entries from the RemoteRepositoryConnection for an identity and returns the entry
 * stored under the identity's name. Unlike the link and script accessors, it registers no
 * dependent accessors. Writes, copies, renames, locks, enumerations and bulk or whole-object
 * retrievals all throw UnsupportedOperationException, while removeChildrenImpl does nothing. The
 * supported Class is resolved once by name and cached in a static field.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * This class is the accessor for rollover image components.
 */
public class RemoteRolloverImageComponentAccessor
        extends AbstractRemoteCachingAccessor {

    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteRolloverImageComponentAccessor");

    /**
     * There are no dependent accessors
     */
    private Collection dependentAccessors = Collections.EMPTY_LIST;

    /**
     * Initializes this instance.
     */
    public RemoteRolloverImageComponentAccessor() {
    }

    // JavaDoc inherited
    public Class getSupportedClass() {
        // Loaded lazily and kept in a static field of this class alone; each accessor class has
        // its own field and its own classForName. The name is split across two literals only for
        // line length and joins to com.ixlaria.mcs.components.RolloverImageComponent.
        return rolloverImageComponentClass == null
                ? rolloverImageComponentClass =
                classForName("com.ixlaria.mcs.components." +
                        "RolloverImageComponent")
                : rolloverImageComponentClass;
    }

    // JavaDoc inherited
    public Collection getDependentAccessors() {
        // Collections.EMPTY_LIST is a shared immutable list, so the result is always empty, and a
        // caller that tries to add to it gets UnsupportedOperationException.
        return dependentAccessors;
    }

    // JavaDoc inherited
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection
            connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        // cast the identity type
        RolloverImageComponentIdentity id =
                (RolloverImageComponentIdentity) identity;

        // cast the connection to the remote connection
        RemoteRepositoryConnection remoteConnection =
                (RemoteRepositoryConnection) connection;

        // get the components from the remote connection
        Map components = remoteConnection.
                getObjectFromRemoteConnection(identity);

        // no components were returned
        if (components == null) {
            // Returning null rather than throwing lets the caller treat an absent map the same way
            // as a name missing from a returned map. Both casts above have already run, so a wrong
            // identity or connection type fails with ClassCastException before this point.
            return null;
        }

        // get the cache entry from the returned components
        RemoteCacheEntry cacheEntry =
                (RemoteCacheEntry) components.get(identity.getName());

        // For an identity named "banner", this is whatever the map holds under "banner", or null
        // when that key is absent. A stored value that is not a RemoteCacheEntry fails the cast
        // just above.
        return cacheEntry;
    }

    /**
     * Adding is refused with an unchecked exception, so it propagates past callers that only catch
     * the declared RepositoryException.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot add an object");
    }

    /**
     * Updates are refused in the same way, so nothing held remotely is changed from this accessor.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot remove an object");
    }

    /**
     * No whole repository object is built here; rollover image components are available only as
     * cache entries from retrieveCacheEntryImpl.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve an object");
    }

    /**
     * Renaming and copying are refused outright, before the connection is touched.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename an object");
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot copy an object");
    }

    /**
     * Enumerating or collecting identities beneath a parent is not offered, so callers must
     * already hold the identity they want.
     */
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection
            connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot enumerate identities");
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple identities");
    }

    /**
     * This is the one changing operation that does not throw. It returns at once without using the
     * connection, so removing children reports success while changing nothing.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // ignore
    }

    /**
     * Children cannot be fetched as a collection; only single entries by identity are served.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple objects");
    }

    /**
     * Moving children from one parent to another is refused, like a single rename.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }

    /**
     * Locking and unlocking both throw, so no lock can be taken or released through this accessor.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot lock an object");
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot unlock an object");
    }

    /**
     * The supported class.
     */
    static Class rolloverImageComponentClass;

    /**
     * Get the class for the given name, and throw a NoClassDefFoundError
     * if it is not found
     *
     * @param className the name of the class to lookup
     * @return the class
     */
    static Class classForName(String className) {
        try {
            // Class.forName resolves through the loader that defined this class. A failure comes
            // back as NoClassDefFoundError with the same message, an unchecked Error, so
            // getSupportedClass needs no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
