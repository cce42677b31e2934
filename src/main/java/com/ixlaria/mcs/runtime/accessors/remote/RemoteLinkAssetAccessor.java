/*
 * Serves link assets from a remote repository, read-only, by going through the link component
 * accessor that owns it rather than loading assets directly. To find an asset, it builds a link
 * component identity from the asset's name and fetches that component's cache entry from the
 * parent. It then returns the matching dependent, and child listing returns the same entry's
 * dependents. Writes, renames, copies, locks, enumeration and cache-entry retrieval throw
 * UnsupportedOperationException, while removing children is a silent no-op.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

public class RemoteLinkAssetAccessor extends AbstractCachingAccessor {

    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteLinkAssetAccessor");
    /**
     * Set to Collections.EMPTY_LIST, which cannot be modified; the accessor has no dependents, and
     * adding to the returned collection throws.
     */
    private Collection dependentAccessors;
    /**
     * Component accessor that owns these assets; both retrieve methods cast it to
     * AbstractRemoteCachingAccessor, so it must be one and must not be null.
     */
    private RemoteLinkComponentAccessor parentAccessor;
    /**
     * Static, so the class loaded by getSupportedClass is shared by all instances after the first
     * call.
     */
    static Class linkAssetClass;

    public RemoteLinkAssetAccessor(RemoteLinkComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Uses the stored class if present; otherwise it loads LinkAsset by name and stores the result
     * in the same expression.
     */
    public Class getSupportedClass() {
        return linkAssetClass != null
                ? linkAssetClass
                : (linkAssetClass = loadClass("com.ixlaria.mcs.assets.LinkAsset"));
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Link asset entries are held inside their component's entry, so there is no entry of its own
     * to return.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot retrieve a cache entry");
    }

    protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot add an object");
    }

    protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot remove an object");
    }

    /**
     * For an asset named "home", this builds link component identity "home", fetches that entry
     * through the parent, and asks it for the dependent matching the asset identity. An asset must
     * share its component's name; a missing parent entry gives null.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        RemoteCacheEntry parent;
        RepositoryObjectIdentity parentIdentity = new LinkComponentIdentity(identity.getName());
        // Get the parent - which has all the children
        parent = ((AbstractRemoteCachingAccessor) parentAccessor).retrieveCacheEntry(connection, parentIdentity);
        
        if (parent == null) {
            return null;
        } else {
            return parent.getDependent(identity);
        }
    }

    protected void renameObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity, String to) throws RepositoryException {

        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "rename an object");
    }

    public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity from, RepositoryObjectIdentity to) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot copy an object");
    }

    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity scope) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot enumerate identities");
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity scope) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot retrieve multiple identities");
    }

    /**
     * Returns without throwing, so callers removing children see success while the remote data is
     * unchanged.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        // No operation is allowed as these are read only.
    }

    /**
     * Unlike retrieveObjectImpl, this passes the identity to the parent as given instead of
     * building a component identity. Returns the entry's dependents, or null, not an empty
     * collection, when the parent has no entry.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        Collection result = null;
        RemoteCacheEntry cacheEntry = ((AbstractRemoteCachingAccessor) parentAccessor).retrieveCacheEntry(connection, identity);
        if (cacheEntry == null) {
            result = null;
        } else {
            result = cacheEntry.getDependents();
        }
        return result;
    }

    protected void renameChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity from, RepositoryObjectIdentity to) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot rename multiple");
    }

    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot lock an object");
    }

    public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot unlock an object");
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an Error, so handlers written for
     * RepositoryException or Exception let it through.
     */
    static Class loadClass(String className) {
        Class loadedClass = null;
        try {
            loadedClass= Class.forName(className);
        } catch (ClassNotFoundException e) {
            // anyone using this should make sure that the class is on the
            //  path. If not there is something wrong and this should come
            // out as an exception
            throw new NoClassDefFoundError(e.getMessage());
        }
        return loadedClass;
    }

}
