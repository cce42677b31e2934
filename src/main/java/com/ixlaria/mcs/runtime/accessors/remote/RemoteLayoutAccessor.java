/*
 * Gives read-only access to layouts held in a remote repository and acts as the parent of a device
 * layout accessor. A layout is found by asking the remote connection for a map of entries and
 * taking the one stored under the identity's name. Every other operation, including direct object
 * and child retrieval, throws UnsupportedOperationException, except removing children, which
 * silently does nothing. The Layout class is loaded by name once and kept in a static field.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.layouts.LayoutIdentity;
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

public class RemoteLayoutAccessor extends AbstractRemoteCachingAccessor {

    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteLayoutAccessor");
    /**
     * Created mutable and filled in the constructor with a single dependent accessor;
     * getDependentAccessors returns this same list.
     */
    private Collection dependentAccessors = new ArrayList();
    static Class layoutClass;

    /**
     * Gives the device layout accessor this instance as its parent while construction is still in
     * progress.
     */
    public RemoteLayoutAccessor() {
        dependentAccessors.add(new com.ixlaria.mcs.runtime.accessors.
                remote.RemoteDeviceLayoutAccessor(this));

    }

    /**
     * Loads Layout by name on first use; afterwards the static field answers every call on every
     * instance.
     */
    public Class getSupportedClass() {
        return layoutClass != null
                ? layoutClass
                : (layoutClass = loadClass("com.ixlaria.mcs.layouts.Layout"));
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Needs a LayoutIdentity and a RemoteRepositoryConnection, or the casts throw
     * ClassCastException before the remote call. The returned map is keyed by object name, so a
     * layout called "home" is objects.get("home"). A null map or an absent key both give a null
     * entry.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        LayoutIdentity cid = (LayoutIdentity) identity;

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
     * This accessor hands out layouts only as cache entries; direct retrieval of the object
     * throws.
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
     * Does nothing rather than throw, so callers that clear children see success while nothing
     * changes remotely.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
        // No operation is allowed as these are read only.
    }

    /**
     * Fetching several objects at once is refused; the registered dependent accessor is
     * constructed with this instance as its parent.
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
     * Class.forName runs the class's static initialisation; a missing class becomes
     * NoClassDefFoundError, which RepositoryException and Exception handlers do not catch.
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
