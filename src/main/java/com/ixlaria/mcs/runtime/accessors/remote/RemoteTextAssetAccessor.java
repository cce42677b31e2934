/*
 * Serves text assets read-only by going through the parent text component accessor rather than the
 * remote connection directly. A request for an asset wraps the asset's name in a
 * TextComponentIdentity, fetches the parent's cache entry for that component over the given
 * connection, and picks the asset out of that entry's dependents. Requests for children return the
 * full dependent collection of the component's entry. Every write, copy, rename, lock, enumeration
 * and direct cache-entry call throws UnsupportedOperationException, while removing children does
 * nothing and returns normally.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.TextComponentIdentity;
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
 * Read-only accessor for text assets held in a remote repository. Assets are
 * obtained as dependents of the cache entry of their parent text component.
 */
public class RemoteTextAssetAccessor
        extends AbstractCachingAccessor {

    /**
     * Used for logging messages.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.remote.RemoteTextAssetAccessor");

    /**
     * The dependent accessors of this accessor.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that accesses our parent object which holds the
     * complete identity of objects accessed by this accessor.
     */
    private RemoteTextComponentAccessor parentAccessor;

    /**
     * Initialise the remote text asset accessor.
     */
    public RemoteTextAssetAccessor(
            RemoteTextComponentAccessor parentAccessor) {
        // The parent is the only source of data for this accessor: both retrieveObjectImpl and
        // retrieveChildrenImpl call its retrieveCacheEntry, so it must be non-null and must be the
        // accessor whose entries hold these assets.
        this.parentAccessor = parentAccessor;
        // Assets have no accessors beneath them, so the shared immutable empty list is used;
        // adding to it throws UnsupportedOperationException.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Loads the TextAsset class by name on the first call and stores it in the static field,
        // so later calls return the stored Class without a lookup; a missing class surfaces as
        // NoClassDefFoundError from loadClass.
        return textAssetClass == null
                ? (textAssetClass =
                        loadClass("com.ixlaria.mcs.assets.TextAsset"))
                : textAssetClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // Assets have no cache entries of their own; they live inside the parent component's entry
        // and are reached through retrieveObjectImpl instead.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve a cache entry");
    }

    protected void addObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot add an object");
    }

    protected void updateObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot update an object");
    }

    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot remove an object");
    }

    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // An asset and its component share a name, so the same name wrapped in a
        // TextComponentIdentity addresses the parent entry; for example, an asset named "welcome"
        // is looked up among the dependents of component "welcome".
        RepositoryObjectIdentity parentIdentity = new TextComponentIdentity(
                identity.getName());
        // The cast exposes retrieveCacheEntry, which the parent inherits from
        // AbstractRemoteCachingAccessor and which leads to the parent's retrieveCacheEntryImpl for
        // the remote lookup.
        RemoteCacheEntry component =
                ((AbstractRemoteCachingAccessor)parentAccessor).
                      retrieveCacheEntry(
                              connection,  parentIdentity);
        // No component of that name on the remote side means there is no asset either, reported as
        // null rather than as an exception.
        if (component == null) {
            return null;
        }
        // The full asset identity, not just its name, chooses which dependent of the component
        // entry is returned.
        return component.getDependent(identity);
    }

    protected void renameObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename an object");
    }

    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot copy an object");
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot enumerate identities");
    }

    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple identities");
    }

    /**
     * Unlike the other write operations, this returns normally without changing anything.
     */
    protected void removeChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
    }

    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {

        // Here the given parent identity is passed straight to the component accessor, unlike
        // retrieveObjectImpl, which rebuilds a component identity from a name.
        RemoteCacheEntry component =
                ((AbstractRemoteCachingAccessor)parentAccessor).
                        retrieveCacheEntry(connection, parent);
        if (component == null) {
            return null;
        }
        // Every asset of the component is returned at once, as the entry's dependent collection.
        return component.getDependents();
    }

    protected void renameChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }

    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot lock an object");
    }

    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot unlock an object");
    }

    /**
     * Shared by all instances and filled lazily by getSupportedClass.
     */
    static Class textAssetClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so getSupportedClass
     * needs no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
