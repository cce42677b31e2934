package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

/**
 * Implementation of the <code>DeviceLayoutAccessor</code> class for a 
 * remote repository.
 */
public class RemoteDeviceLayoutAccessor extends AbstractCachingAccessor {

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteDeviceLayoutAccessor");

    /**
     * The parent accessor for this accessor.
     */
    private RemoteLayoutAccessor parentAccessor;

    /**
     * This is a list of any accessor that this accessor depends on. In this
     * implementation it is empty.
     */
    private Collection dependentAccessors;

    /**
     * Creates a new instance of <code>RemoteDeviceLayoutAccessor</code>
     *
     * @param parent the parent accessor for this accessor.
     */
    public RemoteDeviceLayoutAccessor(RemoteLayoutAccessor parent) {
        // The parent is kept so that device layouts can be read from the cache entries held by the
        // parent layout accessor. This accessor never fetches them itself.
        parentAccessor = parent;
        // This is a shared, immutable empty list, because no other accessor depends on this one.
        // Any attempt to add to it would throw UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited from super class
    public Class getSupportedClass() {
        // The class is resolved by name on first use and then kept in a static field shared by
        // every instance. If the class cannot be found, loadClass throws NoClassDefFoundError.
        if (deviceLayoutClass == null) {
            deviceLayoutClass =
                    loadClass("com.ixlaria.mcs.layouts.DeviceLayout");
        }
        return deviceLayoutClass;
    }

    // Javadoc inherited from super class
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Not supported by this accessor.
     *
     * @param   connection RepositoryConnection with which to perform the
     *                    operation.
     * @param   objectIdentity         The identity of the required object.
     * @return never returns normally.
     * @throws UnsupportedOperationException always.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection, RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        // This accessor never builds cache entries of its own. Device layouts are only reached as
        // dependents of the parent layout's entry, in retrieveObjectImpl.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve a cache entry");
    }

    // Javadoc inherited from super class
    protected void addObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {

        // Every operation that would change the repository throws here: add, update, remove,
        // rename, copy and lock.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot add an object");
    }

    // Javadoc inherited from super class
    protected void updateObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot update an object");
    }

    // Javadoc inherited from super class
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot remove an object");
    }

    /**
     * @inheritDoc
     *
     * This looks up the <code>RemoteCacheEntry</code> of the layout with the
     * same name as the given ID (through a <code>LayoutIdentity</code>) and
     * returns the dependent of that entry associated with the given ID.
     * If there is no RemoteCacheEntry for the parent in the cache, then this
     * will simply return null.
     *
     * This method does not catch and alter any RepositoryExceptions.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        // The parent layout's cache entry is looked up by the name in the
        // given identity, and the device layout is picked out of its
        // dependents.
        RepositoryObjectIdentity id =
                new LayoutIdentity(objectIdentity.getName());

        // The parent is cast to reach retrieveCacheEntry. This needs the parent to be an
        // AbstractRemoteCachingAccessor at runtime; otherwise the cast throws ClassCastException.
        RemoteCacheEntry parentCacheEntry =
                ((AbstractRemoteCachingAccessor) parentAccessor).
                      retrieveCacheEntry(connection, id);
        // If the parent has no cache entry, there is no device layout to find. Callers get null
        // rather than an exception.
        if (parentCacheEntry == null) {
            return null;
        }

        // The dependent is looked up with the original identity, not the LayoutIdentity built
        // above. For example, a device layout named "/a.mlyt" is found under the entry of
        // LayoutIdentity("/a.mlyt").
        RepositoryObject cacheEntry = parentCacheEntry.getDependent(objectIdentity);
        return cacheEntry;

    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity id, String name)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot rename an object");
    }

    // javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity src,
                           RepositoryObjectIdentity dst)
            throws RepositoryException {
        throw new UnsupportedOperationException(
            "RemoteRepository cannot copy an object");
    }

    // Javadoc inherited from super class
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot enumerate identities");
    }

    // Javadoc inherited from super class
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve multiple identities");
    }

    // Javadoc inherited from super class
    protected void removeChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectId)
            throws RepositoryException {

        // Nothing to do.
    }


    /**
     * @inheritDoc
     *
     * This gets the RemoteCacheEntry of the given parent ID from the parent
     * accessor and returns its dependents.
     * If there is no RemoteCacheEntry for the parent in the cache, then this will
     * simply return null.
     *
     * This method does not catch and alter any RepositoryExceptions.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parentId)
            throws RepositoryException {

        // Unlike retrieveObjectImpl, parentId is passed through unchanged. The caller must
        // therefore supply the parent layout's own identity.
        RemoteCacheEntry parentCacheEntry =
                ((AbstractRemoteCachingAccessor) parentAccessor).
                      retrieveCacheEntry(connection, parentId);

        // A missing parent entry gives null, not an empty collection, so callers must check for
        // null.
        if (parentCacheEntry == null) {
            return null;
        }

        // All dependents of the parent entry are returned together, without any filtering by type.
        return parentCacheEntry.getDependents();
    }

    // Javadoc inherited from super class.
    protected void renameChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcId,
            RepositoryObjectIdentity dstId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot rename multiple");
    }

    // javadoc inherited from super class
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot lock an object");
    }

    // javadoc inherited from super class
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        
        throw new UnsupportedOperationException(
            "RemoteRepository cannot unlock an object");
    }

    /**
     * Holds the class loaded by getSupportedClass. It stays null until the first call.
     */
    static Class deviceLayoutClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, so that getSupportedClass needs no
     * throws clause. Only the message of the original exception is carried over.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

}
