/*
 * Serves dynamic visual components from a remote repository by fetching their cache entries over a
 * remote connection, and owns a RemoteDynamicVisualAssetAccessor that reads assets out of those
 * entries. The asset accessor asks this accessor, through retrieveCacheEntry, for the component
 * entry with the same name as the asset and then picks the asset among that entry's dependents.
 * Assets can therefore only be found when a component entry can be fetched here. Direct object
 * retrieval, child listing and every write, rename, copy, enumeration and lock operation throw
 * UnsupportedOperationException, while removing children does nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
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
 * Accessor for dynamic visual components which uses a remote repository.
 */
public class RemoteDynamicVisualComponentAccessor
        extends AbstractRemoteCachingAccessor {

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteDynamicVisualComponentAccessor");


    /**
     * This is a list of any accessor that this accessor depends on.
     */
    private Collection dependentAccessors;
    
        
    /**
     * The asset accessor is built with this instance as its parent, so it can ask this accessor
     * for component cache entries when it looks up assets.
     */
    public RemoteDynamicVisualComponentAccessor() {
        dependentAccessors = new ArrayList();
        // This is the only dependent registered here; the asset accessor itself reports an empty
        // list of dependents.
        dependentAccessors.add(new RemoteDynamicVisualAssetAccessor(this));
    }
    
    // Javadoc inherited from super class
    public Class getSupportedClass() {
        // The class is loaded on the first call and kept in a static field, so later calls and
        // other instances return the same stored Class without loading it again.
        if (dynamicVisualComponentClass == null) {
            dynamicVisualComponentClass =
                    loadClass("com.ixlaria.mcs.components.DynamicVisualComponent");
        }
        return dynamicVisualComponentClass;

    }

    // Javadoc inherited from super class
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    // javadoc inherited from super class
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        // Check that the identity is of the expected type
        DynamicVisualComponentIdentity id =
                (DynamicVisualComponentIdentity) objectIdentity;
        
        // The identity cast above and this cast throw ClassCastException if the method is given a
        // non-component identity or a non-remote connection.
        RemoteRepositoryConnection remoteConnection =
                (RemoteRepositoryConnection) connection;
        Map map = remoteConnection.getObjectFromRemoteConnection(objectIdentity);
        // A null map means the remote connection returned nothing for this identity, and null is
        // returned instead of an exception. The asset accessor reads that null as a missing parent
        // entry and returns null in turn.
        if (map == null) {
            return null;
        }
        // The entry is picked by the identity's name. For an identity named "/x" this returns
        // map.get("/x"), and a map without that key also yields null.
        RemoteCacheEntry entry = (RemoteCacheEntry ) map.get(
                objectIdentity.getName());
        return entry;
    }
    
    // javadoc inherited from super class
    protected void addObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot add an object");
    }
    
    // javadoc inherited from super class
    protected void updateObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot update an object");
    }
    
    // javadoc inherited from super class
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot remove an object");
    }
    
    // javadoc inherited from super class
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity objectIdentity) 
            throws RepositoryException {

        // In this accessor only retrieveCacheEntryImpl returns component data; asking for the
        // component as a plain object always throws.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve an object");
    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity id,
            String name)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot rename an object");
    }

    // javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity src,
                           RepositoryObjectIdentity dst)
            throws RepositoryException {
        throw new UnsupportedOperationException(
            "RemoteRepository cannot copy an object");
    }

    // javadoc inherited from super class.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot enumerate identities");
    }
    
    // javadoc inherited from super class.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple identities");
    }
    
    // javadoc inherited from super class.
    protected void removeChildrenImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity objectId)
            throws RepositoryException {

        // Nothing to do.
    }
    
    // javadoc inherited from super class.
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException {

        // Unlike the asset accessor, which returns a component entry's dependents as its children,
        // this accessor cannot list children.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve multiple objects");
    }

    // Javadoc inherited from super class.
    protected void renameChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcId,
            RepositoryObjectIdentity dstId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot rename multiple");
    }

    // javadoc inherited from super class
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot lock an object");
    }

    // javadoc inherited from super class
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot unlock an object");
    }

    /**
     * Shared by all instances, and null until getSupportedClass first runs.
     */
    static Class dynamicVisualComponentClass;
    
    /**
     * A missing class becomes a NoClassDefFoundError, which is an unchecked Error, so
     * getSupportedClass needs no throws clause. The message of the ClassNotFoundException is kept,
     * but it is not attached as the cause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }    
    
}
