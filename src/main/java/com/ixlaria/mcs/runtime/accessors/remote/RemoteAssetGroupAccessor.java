package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.assets.AssetGroupIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * RemoteAssetGroupAccessor handles the access to
 * the remote component repositories and delegates its caching to its 
 * {@link AbstractRemoteCachingAccessor} base class.
 */
public class RemoteAssetGroupAccessor
        extends AbstractRemoteCachingAccessor {
    
    /**
     * Logger for this instance.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteAssetGroupAccessor");
    
    /**
     * This accessor has no dependent accessors.
     */
    private Collection dependentAccessors = Collections.EMPTY_LIST;
    
    // Javadoc inherited
    public Class getSupportedClass () {
        // This lazy load is unsynchronized. Concurrent first calls may each call Class.forName,
        // and each then stores the same Class from the same loader.
        return assetGroupClass == null
                ? (assetGroupClass = loadClass("com.ixlaria.mcs.assets.AssetGroup"))
                : assetGroupClass;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * Retrieve the object from the remote component repository.
     *
     * @param connection The repository connection.
     * @param identity The identity of the object
     *
     * @return The retrieved object or null if no such object exists
     *
     * @throws RepositoryException if there was a problem retrieving the
     *      object from the repository.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        AssetGroupIdentity id = (AssetGroupIdentity) identity;
        
        // The connection must be a RemoteRepositoryConnection, or a ClassCastException is thrown.
        // The remote reply is a map of entries keyed by object name.
        RemoteRepositoryConnection remoteConnection =
                (RemoteRepositoryConnection) connection;
        
        Map components =
            remoteConnection.getObjectFromRemoteConnection(identity);
        
        // A null reply, or a reply without this name, yields null. The base class treats that as
        // "not found remotely" and caches an unavailable marker or advances the retry count.
        if (components == null) {
            return null;
        }
        return (RemoteCacheEntry) components.get(
                identity.getName());
    }
    
    // Javadoc inherited from super class
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
        throws RepositoryException {
        // This accessor is read-only. Every add, update, remove, rename, copy, enumerate and lock
        // operation throws UnsupportedOperationException, and only retrieveCacheEntryImpl reads
        // data.
        throw new UnsupportedOperationException
                ("RemoteRepository cannot add an object");
    }
    
    // Javadoc inherited from super class
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot update an object");
    }
    
    // Javadoc inherited from super class
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot remove an object");
    }
    
    // Javadoc inherited from super class
    protected RepositoryObject retrieveObjectImpl
            (RepositoryConnection connection,
                                     RepositoryObjectIdentity identity)
        throws RepositoryException {
        // Plain object retrieval is not used. Reads go through retrieveCacheEntry in the base
        // class, which calls retrieveCacheEntryImpl.
        throw new UnsupportedOperationException
                ("RemoteRepository cannot retrieve an object");
    }
    
    // Javadoc inherited from super class
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newSimpleName)
            throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot rename an object");
    }
    
    // Javadoc inherited from super class
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
        throws RepositoryException {
        throw new
                UnsupportedOperationException("RemoteRepository cannot copy an object");
    }
    
    // Javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot enumerate identities");
    }
    
    // Javadoc inherited
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot retrieve multiple identities");
    }
    
    // Javadoc inherited from super class
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent) 
            throws RepositoryException {
    }
    
    // Javadoc inherited from super class
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot retrieve multiple objects");
    }
    
    // Javadoc inherited from super class
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot rename multiple");
    }
    
    /**
     * @see RepositoryObjectAccessor#lockObject
     */
    public void lockObject(final RepositoryConnection connection,
                           final RepositoryObjectIdentity identity)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot lock an object");
    }
    
    /**
     * @see RepositoryObjectAccessor#unlockObject
     */
    public void unlockObject(final RepositoryConnection connection,
                             final RepositoryObjectIdentity identity)
        throws RepositoryException {
        throw new UnsupportedOperationException
                ("RemoteRepository cannot unlock an object");
    }

    /**
     * Load the class with the supplied name.
     *
     * @param className The fully qualified name of the class to load.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an Error, so getSupportedClass
            // needs no throws clause and fails loudly when the class is absent.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The supported class, loaded on first use.
     */
    static Class assetGroupClass;
}
