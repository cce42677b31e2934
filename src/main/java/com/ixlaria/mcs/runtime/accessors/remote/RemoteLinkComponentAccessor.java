/*
 * Serves link components from a remote repository as read-only cache entries.
 * retrieveCacheEntryImpl asks the RemoteRepositoryConnection for the map of entries that belongs
 * to an identity, then picks out the entry stored under that identity's name. A null map and a
 * missing name both come back as null. The add, update, remove, retrieve-object, rename, copy,
 * enumerate, bulk-retrieve, lock and unlock operations all throw UnsupportedOperationException,
 * while removeChildrenImpl does nothing. The supported Class is looked up by name on first use and
 * then kept in a static field.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.LinkComponentIdentity;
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

public class RemoteLinkComponentAccessor extends AbstractRemoteCachingAccessor {
    
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.remote.RemoteLinkComponentAccessor");

    /**
     * The single dependent accessor.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * Registers exactly one dependent, a RemoteLinkAssetAccessor constructed with this instance,
     * before any caller can ask for the list.
     */
    public RemoteLinkComponentAccessor() {
        
        dependentAccessors.add(new RemoteLinkAssetAccessor(this));
    }

    // JavaDoc inherited
    public Class getSupportedClass() {
        // The first call resolves the class through classForName and stores it in the static
        // field, and later calls from any instance return the stored value without another lookup.
        return linkComponentClass == null 
        ? linkComponentClass = classForName("com.ixlaria.mcs.components.LinkComponent")
        : linkComponentClass;
    }

    // JavaDoc inherited
    public Collection getDependentAccessors() {
        // Returns the field itself, not a copy, so a caller that adds to or removes from the
        // result changes this accessor's dependents.
        return dependentAccessors;
    }

    // JavaDoc inherited
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        // cast the identity to the identity for the desired component
        LinkComponentIdentity id = (LinkComponentIdentity)identity;

        // cast the connection to the remote connection
        RemoteRepositoryConnection remoteConnection = 
                (RemoteRepositoryConnection) connection;

        // Both casts above have already run, so an identity that is not a LinkComponentIdentity,
        // or a connection that is not remote, fails with ClassCastException before this call.
        Map components = 
                remoteConnection.getObjectFromRemoteConnection(identity);
        if (components == null) {
            // A null map is passed on as a null entry with no exception, the same result as a name
            // that is absent from a non-null map.
            return null;
        }
        // The key is the identity's name: for an identity named "home" the value stored under
        // "home" is returned, and Map.get yields null if that key is absent.
        RemoteCacheEntry cacheEntry = 
                (RemoteCacheEntry)components.get(identity.getName());

        return cacheEntry;
    }

    /**
     * UnsupportedOperationException is unchecked, so it escapes callers that only catch the
     * declared RepositoryException.
     */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot add an object");
    }

    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot remove an object");
    }

    /**
     * Link components are reachable only as cache entries through retrieveCacheEntryImpl, and
     * asking for a whole object this way fails.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot retrieve an object");
    }

    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName) 
            throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot rename an object");
    }

    public void copyObject(RepositoryConnection connection, 
            RepositoryObjectIdentity srcIdentity, 
            RepositoryObjectIdentity dstIdentity) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot copy an object");
    }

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
     * Unlike the other changing operations, this one neither throws nor uses the connection, so a
     * request to remove children succeeds with no effect.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity parent) throws RepositoryException {
        
        // ignore
    }

    /**
     * Children cannot be fetched as a collection; only single entries by identity are served.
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
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot rename multiple");
    }

    /**
     * Locking and unlocking both throw, so no lock is taken or released through this accessor.
     */
    public void lockObject(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot lock an object");
    }

    public void unlockObject(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        
        // This is not supported
        throw new UnsupportedOperationException
                ("RemoteRepository cannot unlock an object");
    }

    /**
     * The supported class.
     */
    static Class linkComponentClass;

    /**
     * Get the class for the given name, and throw a NoClassDefFoundError
     * if it is not found
     * @param className the name of the class to lookup
     * @return the class
     */
    static Class classForName(String className) {
        try {
            // ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError, an
            // Error carrying the same message, which lets getSupportedClass declare no exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
