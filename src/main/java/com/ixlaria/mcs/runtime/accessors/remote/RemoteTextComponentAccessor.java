/*
 * Reads text components from a remote repository and owns the accessor that reads their assets.
 * The constructor builds one RemoteTextAssetAccessor that points back at this instance and exposes
 * it as the only dependent accessor. retrieveCacheEntryImpl is the one working lookup: it asks the
 * remote connection for a map keyed by object name and returns the entry under the identity's
 * name, and the asset accessor reaches components only through this path. All other operations
 * throw UnsupportedOperationException, except removeChildrenImpl, which does nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.TextComponentIdentity;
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
 * Read-only accessor for text components held in a remote repository.
 */
public class RemoteTextComponentAccessor
        extends AbstractRemoteCachingAccessor {

    /**
     * Used for logging messages.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.remote.RemoteTextComponentAccessor");

    /**
     * The dependent accessors of this accessor.
     */
    private Collection dependentAccessors;

    /**
     * Initialise the remote text component accessor.
     */
    public RemoteTextComponentAccessor() {
        // A fresh mutable list per instance, so each component accessor carries its own asset
        // accessor.
        this.dependentAccessors = new ArrayList();
        // Passing this lets the asset accessor fetch component cache entries back through this
        // object, linking each asset accessor to exactly one component accessor.
        dependentAccessors.add(new RemoteTextAssetAccessor(this));
    }

    // javadoc inherited
    public Class getSupportedClass() {
        return textComponentClass == null
                ? (textComponentClass =
                        loadClass("com.ixlaria.mcs.components.TextComponent"))
                : textComponentClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        // The identity must be a TextComponentIdentity; any other type fails here with
        // ClassCastException before any remote call is made.
        TextComponentIdentity id = (TextComponentIdentity) identity;
        // Likewise the connection must be a RemoteRepositoryConnection for the remote lookup to be
        // reachable.
        RemoteRepositoryConnection remoteConnection =
                (RemoteRepositoryConnection) connection;
        // The connection returns a map whose keys are object names and whose values are cache
        // entries, or null when nothing comes back for the identity.
        Map components = remoteConnection.getObjectFromRemoteConnection(identity);
        if (components == null) {
            return null;
        }
        // The map may hold several entries, and only the one under this identity's name is
        // returned; for example, with keys "header" and "footer", identity "footer" yields the
        // footer entry, while a missing key gives null just like a missing map.
        return (RemoteCacheEntry) components.get(identity.getName());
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
        // Components are only read as cache entries; whole objects are not served through this
        // path.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve an object");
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
     * Returns normally without removing anything, unlike the other write operations.
     */
    protected void removeChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
    }

    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        // Component children are not served here; assets are read through the dependent
        // RemoteTextAssetAccessor, which looks up this accessor's cache entries itself.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple objects");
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
    static Class textComponentClass;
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
