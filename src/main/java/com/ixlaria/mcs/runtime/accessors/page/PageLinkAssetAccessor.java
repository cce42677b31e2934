/*
 * Attaches link assets to the page map entries of their link components and reads them back. An
 * asset never gets a map key of its own. addObjectImpl and retrieveObjectImpl both build a
 * LinkComponentIdentity from the asset's project and name, look up that component's PageMapEntry,
 * and put or get the asset inside it. retrieveChildrenImpl lists the link assets held in a single
 * component's entry. Update, remove, rename, identity enumeration, lock and unlock throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.LinkAssetIdentity;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.page.PageAssetNotFound;
import com.ixlaria.mcs.runtime.repository.page.PageMapEntry;
import com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All page map access goes through a casted PageRepositoryConnection, the same map that
 * PageLinkComponentAccessor writes component entries into.
 */
public class PageLinkAssetAccessor
        extends AbstractCachingAccessor {
    private static LogDispatcher logger = 
        new LogDispatcher(
                "com.ixlaria.mcs.runtime.accessors.page.PageLinkAssetAccessor");
    
    private Collection dependentAccessors;
    private PageLinkComponentAccessor parentAccessor;
    
    /**
     * PageLinkComponentAccessor's constructor builds this accessor and passes itself in. This
     * accessor has no dependents, so its list is the immutable Collections.EMPTY_LIST.
     */
    public PageLinkAssetAccessor(
            PageLinkComponentAccessor parentAccessor) {
        super();
        this.parentAccessor = parentAccessor;
        dependentAccessors = Collections.EMPTY_LIST;
    }
    
    /**
     * Loads LinkAsset by name on the first call and caches it in the static linkAssetClass for
     * every later call.
     */
    public Class getSupportedClass() {
        return linkAssetClass == null ?
            linkAssetClass = classForName(
                    "com.ixlaria.mcs.assets.LinkAsset") :
            linkAssetClass;
    }
    
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * The object must be a LinkAsset, and the connection must be a PageRepositoryConnection.
     * Otherwise a ClassCastException is thrown.
     */
    protected void addObjectImpl(RepositoryConnection connection, 
            RepositoryObject object) throws RepositoryException {
        LinkAsset o = (LinkAsset) object;
        
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        // The component key comes from the asset's name. An asset named "a" goes into the entry
        // stored under LinkComponentIdentity(project, "a"), so the component must be added before its
        // assets.
        LinkComponentIdentity componentID = 
            new LinkComponentIdentity(o.getProject(), ((AbstractRepositoryObject) o).getIdentity().getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
            get(componentID);
        // With no component entry under that key there is nowhere to keep the asset. The add fails
        // with RepositoryException naming the asset rather than creating an entry.
        if (pme == null) {
            throw new RepositoryException(
                    "Cannot find component for "+o);
        }
        // Inside the entry, the asset is keyed by its own identity. retrieveObjectImpl later
        // passes that same identity to getAsset.
        pme.putAsset(((AbstractRepositoryObject) o).getIdentity(), o);
    }
    
    protected void updateObjectImpl(RepositoryConnection connection, 
            RepositoryObject object) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }
    
    protected void removeObjectImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }
    
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity object) throws RepositoryException {
        // The identity must be a LinkAssetIdentity. Its project and name select the owning component.
        LinkAssetIdentity id = (LinkAssetIdentity) object;
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        // Uses the same key derivation as addObjectImpl. For example, an asset with project P and
        // name "a" is looked up in the entry stored under LinkComponentIdentity(P, "a").
        LinkComponentIdentity componentID = 
            new LinkComponentIdentity(object.getProject(), object.getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
            get(componentID);
        // No component entry on this connection means null is returned.
        if (pme == null) {
            return null;
        }
        RepositoryObject asset = pme.getAsset(id);
        // The component exists but has no asset with this identity. A PageAssetNotFound carrying
        // the identity's name is returned instead of null, so callers can tell a missing component
        // (null) from a missing asset (placeholder).
        if (asset == null) {
            return new PageAssetNotFound(((AbstractRepositoryObjectIdentity) id).getName());
        } else {
            return asset;
        }
    }
    
    protected void renameObjectImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity object, String name) 
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }
    
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
    throws RepositoryException {
    }
    
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of objects");
    }
    
    protected void removeChildrenImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity parent) throws RepositoryException {
    }

    /**
     * Unlike the component accessors, this method uses parent as the page map key, so parent
     * should be the owning link component's identity. A parent with no entry gives the empty list
     * rather than an exception.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        List collection = new ArrayList();
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(parent);
        if (pme == null) {
            return Collections.EMPTY_LIST;
        }
        Map map = pme.getAssetMap();
        
        // Only values that are LinkAsset instances are collected. Anything else in the entry's
        // asset map is skipped.
        for (Iterator i = map.values().iterator(); i.hasNext();) {
            Object o = i.next();

            if (o instanceof LinkAsset) {
                collection.add(o);
            }
        }
        
        // An empty result is returned as the immutable Collections.EMPTY_LIST, the same as when no
        // entry exists.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            return collection;
        }
    }
    
    protected void renameChildrenImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity oldName, RepositoryObjectIdentity newName) 
            throws RepositoryException {
        throw new UnsupportedOperationException("PageRepository cannot rename multiple objects");
    }
    
    public void lockObject(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
            "PageRepository cannot lock objects");
    }
    
    public void unlockObject(RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
            "PageRepository cannot unlock objects");
    }


    /**
     * Null until getSupportedClass first runs, then shared by all instances.
     */
    static Class linkAssetClass;
    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the same message,
     * so getSupportedClass can call it inside an expression.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
