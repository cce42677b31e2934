package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

/**
 * Accessor for dynamic visual assets held in a remote repository.
 */
public class RemoteDynamicVisualAssetAccessor extends AbstractCachingAccessor {

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteDynamicVisualAssetAccessor");

    /**
     * The parent accessor for this accessor.
     */
    private RemoteDynamicVisualComponentAccessor parentAccessor;

    /**
     * This is a list of any accessor that this accessor depends on. In this
     * implementation it is empty.
     */
    private Collection dependentAccessors;
    
    /**
     * Creates a new instance of <code>RemoteDynamicVisualAssetAccessor</code>
     * 
     * @param parent the parent accessor for this accessor.
     */
    public RemoteDynamicVisualAssetAccessor(
            RemoteDynamicVisualComponentAccessor parent) {
        // The parent component accessor owns the cache entries that hold the assets. This accessor
        // only looks inside those entries and never contacts the repository itself.
        parentAccessor = parent;
        // Assets have no accessors depending on them, so this is the shared immutable empty list.
        // Adding to it throws UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }
    
    // Javadoc inherited from super class
    public Class getSupportedClass() {
        // The asset class is looked up by name once and then kept in a static field for all
        // instances. If it is absent, loadClass throws NoClassDefFoundError.
        if (dynamicVisualAssetClass == null) {
            dynamicVisualAssetClass =
                    loadClass("com.ixlaria.mcs.assets.DynamicVisualAsset");
        }
        return dynamicVisualAssetClass;
    }
    
    // Javadoc inherited from super class
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**     
     * Not supported by this accessor.
     * 
     * @param   connection RepositoryConnection with which to perform the 
     *                    operation.
     * @param   objectIdentity         The identity of the required object.
     * @return never returns normally.
     * @throws UnsupportedOperationException always.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {
        
        // Assets have no cache entries of their own. They are found only as dependents of their
        // component's entry, in retrieveObjectImpl.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve a cache entry");
    }
    
    // Javadoc inherited from super class
    protected void addObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {
        
        // Adding, updating, removing, renaming, copying and locking all throw, so assets can only
        // be read through this accessor.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot add an object");
    }
    
    // Javadoc inherited from super class
    protected void updateObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {
        
        throw new UnsupportedOperationException(
            "RemoteRepository cannot update an object");
    }
    
    // Javadoc inherited from super class
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {
        
        throw new UnsupportedOperationException(
            "RemoteRepository cannot remove an object");
    }
    
    /**
     * @inheritDoc
     * This looks up the <code>RemoteCacheEntry</code> of the parent
     * component (a <code>DynamicVisualComponentIdentity</code> with the same
     * name as the given ID) and returns the dependent of that entry associated
     * with the given ID.
     * If there is no RemoteCacheEntry for the parent in the cache, then this
     * will simply return null.
     * <p>
     * This method does not catch and alter any RepositoryExceptions.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {
        
        // First we need to build this object's parent ID so that we can
        // look up the parent in the cache
        DynamicVisualComponentIdentity id = new DynamicVisualComponentIdentity(
                objectIdentity.getName());
        
        // The parent is cast to reach retrieveCacheEntry, which needs it to be an
        // AbstractRemoteCachingAccessor at runtime. The component is looked up by a new identity
        // that shares the asset's name.
        RemoteCacheEntry parentCacheEntry = ((AbstractRemoteCachingAccessor) parentAccessor).
                retrieveCacheEntry(connection, id);
        // If the component has no entry, the asset cannot be found, and null is returned instead
        // of an exception.
        if (parentCacheEntry == null) {
            return null;
        }
        // The asset is picked from the component's dependents using the asset's own identity, not
        // the component identity built above. For example, an asset named "/v.mdvc" is searched
        // for within the entry of DynamicVisualComponentIdentity("/v.mdvc").
        RepositoryObject cacheEntry = 
            parentCacheEntry.getDependent(objectIdentity);
        return cacheEntry;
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
    
    // Javadoc inherited from super class
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectId)
            throws RepositoryException {
        
        throw new UnsupportedOperationException(
            "RemoteRepository cannot enumerate identities");
    }
    
    // Javadoc inherited from super class
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException {
        
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve multiple identities");
    }
    
    // Javadoc inherited from super class
    protected void removeChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectId)
            throws RepositoryException {
        
        // Nothing to do.
    }
    
    
    /**
     * @inheritDoc
     * This gets the RemoteCacheEntry of the given parent ID from the parent
     * accessor and returns its dependents.
     * If there is no RemoteCacheEntry for the parent in the cache, then this will 
     * simply return null.
     * <p>
     * This method does not catch and alter any RepositoryExceptions.
     */             
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException {
        
        // parentId goes to the parent accessor unchanged, so it must be the component's identity.
        RemoteCacheEntry parentCacheEntry = ((AbstractRemoteCachingAccessor) parentAccessor).
                retrieveCacheEntry(connection, parentId);
        
        // A missing component entry yields null rather than an empty collection; callers must test
        // for null.
        if (parentCacheEntry == null) {
            return null;
        }
        // All dependents of the component entry are returned, which means every asset of that
        // component.
        return parentCacheEntry.getDependents();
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
     * Set on the first call to getSupportedClass; until then it is null.
     */
    static Class dynamicVisualAssetClass;
    
    /**
     * Rethrows ClassNotFoundException as an Error so that getSupportedClass declares no checked
     * exception. Only the message is passed on.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
    
}
