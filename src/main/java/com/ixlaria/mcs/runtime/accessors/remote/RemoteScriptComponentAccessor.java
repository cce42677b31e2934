/*
 * Serves script components from a remote repository as read-only cache entries, and acts as parent
 * to a RemoteScriptAssetAccessor. retrieveCacheEntryImpl fetches a map of entries for an identity
 * from the RemoteRepositoryConnection and returns the entry stored under the identity's name. The
 * asset accessor, built with this instance, finds a script asset by calling retrieveCacheEntry on
 * this accessor with a ScriptComponentIdentity of the same name. It then takes the asset from that
 * entry's dependents. Write, copy, rename, lock, enumeration and bulk or whole-object retrieval
 * operations throw UnsupportedOperationException, while removeChildrenImpl does nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.ScriptComponentIdentity;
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

public class RemoteScriptComponentAccessor extends AbstractRemoteCachingAccessor {

    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.remote.RemoteScriptComponentAccessor");

    /**
     * The single dependent accessor.
     */
    private Collection dependentAccessors = new ArrayList();

    public RemoteScriptComponentAccessor() {
        
        // The asset accessor keeps this instance as its parent and casts it to
        // AbstractRemoteCachingAccessor for its lookups, which works because this class extends
        // that type.
        dependentAccessors.add(new RemoteScriptAssetAccessor(this));
    }

    // JavaDoc inherited
    public Class getSupportedClass() {
        // Resolved on the first call and stored in the static field, so all instances share one
        // lookup. A missing class surfaces as NoClassDefFoundError from classForName.
        return scriptComponentClass == null 
        ? scriptComponentClass = classForName("com.ixlaria.mcs.components.ScriptComponent")
        : scriptComponentClass;
    }

    // JavaDoc inherited
    public Collection getDependentAccessors() {
        // The returned list is the field itself, holding the one asset accessor, so callers see,
        // and can alter, the same list.
        return dependentAccessors;
    }

    // JavaDoc inherited
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // cast the identity to the identity for the desired component
        ScriptComponentIdentity id = (ScriptComponentIdentity)identity;

        // cast the connection to the remote connection
        RemoteRepositoryConnection remoteConnection = (RemoteRepositoryConnection) connection;

        // get the components 
        Map components = remoteConnection.getObjectFromRemoteConnection(identity);

        // A null map from the connection becomes a null entry. The asset accessor returns null
        // whenever the entry it receives is null.
        if (components == null) {
            return null;
        }
            
        // Entries are keyed by component name, so an identity named "menu" yields the value under
        // "menu". Because the asset accessor asks with a ScriptComponentIdentity built from the
        // asset's own name, an asset is found only under a component with the same name.
        RemoteCacheEntry cacheEntry = (RemoteCacheEntry)components.get(identity.getName());

        return cacheEntry;
    }

    /**
     * The unchecked UnsupportedOperationException escapes callers that only handle the declared
     * RepositoryException.
     */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot add an object");
    }

    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot remove an object");
    }

    /**
     * Whole objects are not built for script components; the asset accessor instead takes assets
     * from the dependents of a cache entry.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot retrieve an object");
    }

    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName) 
            throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot rename an object");
    }

    public void copyObject(RepositoryConnection connection, 
            RepositoryObjectIdentity srcIdentity, 
            RepositoryObjectIdentity dstIdentity) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot copy an object");
    }

    /**
     * Identities under a parent cannot be listed, either as an enumeration or as the collection
     * below.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
                                                   throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot enumerate identities");
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection, 
            RepositoryObjectIdentity parent) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot retrieve multiple identities");
    }

    /**
     * A silent no-op rather than an exception, so removing the children of a script component
     * succeeds without touching the remote connection.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity parent) throws RepositoryException {
        // ignore
    }

    /**
     * Bulk child retrieval is refused here. The asset accessor's own retrieveChildrenImpl instead
     * returns the dependents of the cache entry it gets from this accessor.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity parent) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot retrieve multiple objects");
    }

    protected void renameChildrenImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity srcParent, 
            RepositoryObjectIdentity dstParent) throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot rename multiple");
    }

    /**
     * Neither locking nor unlocking is available, so no lock is held through this accessor.
     */
    public void lockObject(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot lock an object");
    }

    public void unlockObject(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        // This is not supported
        throw new UnsupportedOperationException("RemoteRepository cannot unlock an object");
    }

    /**
     * The supported class.
     */
    static Class scriptComponentClass;

    /**
     * Get the class for the given name, and throw a NoClassDefFoundError
     * if it is not found
     * @param className the name of the class to lookup
     * @return the class
     */
    static Class classForName(String className) {
        try {
            // Wraps the checked ClassNotFoundException in NoClassDefFoundError with the same
            // message, so the lookup in getSupportedClass can stay inside a conditional expression
            // with no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
