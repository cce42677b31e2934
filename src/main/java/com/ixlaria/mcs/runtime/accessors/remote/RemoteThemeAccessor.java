/*
 * Reads themes from a remote repository and owns one dependent accessor for device themes. The
 * constructor creates a RemoteDeviceThemeAccessor with this instance as its parent and lists it as
 * the only dependent accessor. retrieveCacheEntryImpl asks the remote connection for a map keyed
 * by object name and returns the entry under the theme's name. Every other operation throws
 * UnsupportedOperationException, except removeChildrenImpl, which returns without doing anything.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Read-only accessor for themes held in a remote repository.
 */
public class RemoteThemeAccessor
        extends AbstractRemoteCachingAccessor {

    /**
     * Used for logging messages.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.remote.RemoteThemeAccessor");

    /**
     * The dependent accessors of this accessor.
     */
    private Collection dependentAccessors;

    /**
     * Initialise the remote theme accessor.
     */
    public RemoteThemeAccessor() {
        // A fresh mutable list per instance, so each theme accessor carries its own dependent
        // accessor.
        this.dependentAccessors = new ArrayList();
        // Passing this links the dependent accessor to this particular theme accessor.
        dependentAccessors.add(new RemoteDeviceThemeAccessor(this));
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Loads the Theme class by name on the first call and keeps it in the static field; later
        // calls skip the lookup, and a missing class surfaces as NoClassDefFoundError.
        return themeClass == null
                ? (themeClass =
                        loadClass("com.ixlaria.mcs.themes.Theme"))
                : themeClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        // The identity must be a ThemeIdentity; any other type fails here with ClassCastException
        // before the remote call.
        ThemeIdentity id = (ThemeIdentity) identity;
        // The connection must be a RemoteRepositoryConnection for the remote lookup to be
        // reachable.
        RemoteRepositoryConnection remoteConnection =
                (RemoteRepositoryConnection) connection;
        // The connection returns a map from object name to cache entry, or null when nothing comes
        // back for this identity.
        Map components = remoteConnection.getObjectFromRemoteConnection(identity);
        if (components == null) {
            return null;
        }
        // Only the entry stored under the theme's own name is returned; for example, a map with
        // keys "dark" and "light" and identity "light" yields the light entry, while a missing key
        // gives null like a missing map.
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
        // Themes are only read as cache entries; whole objects are not served through this path.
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
        // Children of a theme are not listed here; the dependent accessor is the route for
        // theme-related objects.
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
    static Class themeClass;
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
