/*
 * Serves generic image assets from a remote repository, read-only, by reaching through the image
 * component accessor that owns it instead of loading assets itself. To find an asset, it builds an
 * image component identity from the asset's name and asks the parent accessor for that component's
 * remote cache entry. It then picks the matching dependent out of that entry, and listing children
 * reads the same entry's dependents. Writes, renames, copies, locks, enumeration and cache-entry
 * retrieval all throw UnsupportedOperationException, while removing children silently does
 * nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

public class RemoteGenericImageAssetAccessor
        extends AbstractCachingAccessor {

    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteGenericImageAssetAccessor");
    /**
     * Holds Collections.EMPTY_LIST, which cannot be modified, so this accessor reports no
     * dependents and any attempt to add to the returned collection throws.
     */
    private Collection dependentAccessors;
    /**
     * Owning component accessor; both retrieve methods go through its cache entries, so it must be
     * non-null before either runs.
     */
    private RemoteImageComponentAccessor parentAccessor;
    /**
     * Static and package-visible, so one loaded class is shared by every instance once
     * getSupportedClass has filled it.
     */
    static Class genericImageAssetClass;

    public RemoteGenericImageAssetAccessor(RemoteImageComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Returns the stored class when present; otherwise it loads the class by name and stores it in
     * the same expression, so later calls skip the lookup.
     */
    public Class getSupportedClass() {
        return genericImageAssetClass != null
                ? genericImageAssetClass
                : (genericImageAssetClass = loadClass("com.ixlaria.mcs.assets.GenericImageAsset"));
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Asset entries live inside their component's entry, so this accessor has no entry of its own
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
     * For an asset named "logo", this builds component identity "logo", fetches that component's
     * entry from the parent, and asks the entry for the dependent matching the asset identity. The
     * asset must share its component's name, and the result is null when the parent has no entry.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        RemoteCacheEntry parent;
        RepositoryObjectIdentity parentIdentity = new ImageComponentIdentity(identity.getName());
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
     * Returns without throwing, so a request to clear children reports success while the remote
     * content stays as it was.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        // No operation is allowed as these are read only.
    }

    /**
     * The given identity goes to the parent unchanged, unlike in retrieveObjectImpl, which builds
     * a component identity first. Yields the entry's dependents, or null rather than an empty
     * collection when no entry exists.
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
     * Class.forName also initialises the class; ClassNotFoundException becomes
     * NoClassDefFoundError, an Error that handlers for RepositoryException or Exception will not
     * catch.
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
