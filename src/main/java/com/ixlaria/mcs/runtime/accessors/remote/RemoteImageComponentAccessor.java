/*
 * Gives read-only access to image components held in a remote repository and acts as the parent of
 * three asset accessors. A component is found by asking the remote connection for a map of entries
 * and looking the identity's name up in that map. The asset accessors reach their own objects
 * through these same component entries. Every other operation, including direct object and child
 * retrieval, throws UnsupportedOperationException, except removing children, which does nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.ImageComponentIdentity;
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

public class RemoteImageComponentAccessor extends AbstractRemoteCachingAccessor {

    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteImageComponentAccessor");
    /**
     * Filled once in the constructor; an ArrayList keeps insertion order, so getDependentAccessors
     * returns the device, generic and convertible asset accessors in that order.
     */
    private Collection dependentAccessors = new ArrayList();
    static Class imageComponentClass;

    /**
     * Hands this to each asset accessor before construction finishes; the generic asset accessor
     * only stores the reference, so it is not used until a lookup runs.
     */
    public RemoteImageComponentAccessor() {
        dependentAccessors.add(new RemoteDeviceImageAssetAccessor(this));
        dependentAccessors.add(new RemoteGenericImageAssetAccessor(this));
        dependentAccessors.add(new RemoteConvertibleImageAssetAccessor(this));

    }

    /**
     * Loads ImageComponent by name on the first call and keeps it in the static field for all
     * later calls and instances.
     */
    public Class getSupportedClass() {
        return imageComponentClass != null
                ? imageComponentClass
                : (imageComponentClass = loadClass("com.ixlaria.mcs.components.ImageComponent"));
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Requires a RemoteRepositoryConnection and an ImageComponentIdentity, otherwise the casts
     * throw ClassCastException before any remote call. The connection returns a map keyed by
     * object name, so identity "logo" gives objects.get("logo"). A null map and a missing key both
     * give null.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        ImageComponentIdentity cid = (ImageComponentIdentity) identity;

        RemoteCacheEntry cacheEntry = null;
        RemoteRepositoryConnection rrc = (RemoteRepositoryConnection) connection;
        Map objects = rrc.getObjectFromRemoteConnection(identity);

        if (objects == null) {
            cacheEntry = null;
        } else {
            cacheEntry = (RemoteCacheEntry) objects.get(identity.getName());
        }

        return cacheEntry;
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
     * Components leave this accessor only as cache entries from retrieveCacheEntryImpl, which the
     * asset accessors then search; direct retrieval throws.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot retrieve an object");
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
     * A no-op instead of an exception, so callers clearing children get success without any
     * change.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        // No operation is allowed as these are read only.
    }

    /**
     * Children come from the asset accessors, which read the dependents of this accessor's cache
     * entries, so the direct call is refused.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot retrieve multiple objects");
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
     * A missing class becomes NoClassDefFoundError, an Error, so it passes through code that only
     * catches RepositoryException or Exception.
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
