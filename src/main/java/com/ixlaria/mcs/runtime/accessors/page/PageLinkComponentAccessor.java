/*
 * Stores deployed link components in the connection's page map, one PageMapEntry per
 * LinkComponentIdentity, and returns them by identity or as a full list. The PageLinkAssetAccessor
 * built in the constructor finds these same entries using a LinkComponentIdentity made from each
 * asset's project and name. Assets can therefore only be attached after the matching component has
 * been added here. Update, remove, rename, identity enumeration, lock and unlock throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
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
 * This accessor handles deployed LinkComponent objects. Like page assets and
 * components, these objects do not provide access to a real repository but
 * instead are just used as place holders that look like real objects. 
 */
public class PageLinkComponentAccessor extends AbstractCachingAccessor {
    private static LogDispatcher logger = 
        new LogDispatcher(
                "com.ixlaria.mcs.runtime.accessors.page.PageLinkComponentAccessor");
    
    /**
     * Modifiable list filled in the constructor. getDependentAccessors hands out this same
     * instance.
     */
    private Collection dependentAccessors = new ArrayList();
    
    /**
     * The asset accessor receives this instance as its parent, so each component accessor owns its
     * own asset accessor.
     */
    public PageLinkComponentAccessor() {
        super();
        dependentAccessors.add(new PageLinkAssetAccessor(this));
    }
    
    /**
     * Loads LinkComponent by name on the first call and keeps it in the static linkComponentClass.
     * A missing class surfaces as NoClassDefFoundError.
     */
    public Class getSupportedClass() {
        return linkComponentClass == null ?
            linkComponentClass = classForName(
                    "com.ixlaria.mcs.components.LinkComponent") :
            linkComponentClass;
    }
    
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * Requires a LinkComponent whose identity is a LinkComponentIdentity. Other types throw
     * ClassCastException before anything is stored.
     */
    protected void addObjectImpl(RepositoryConnection connection, 
            RepositoryObject object) throws RepositoryException {
        LinkComponent o = (LinkComponent) object;
        
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        // The new PageMapEntry replaces any entry already under an equal identity. Link assets put
        // into a replaced entry are no longer reachable, so re-adding a component means re-adding
        // its assets.
        pageConnection.getPageRepositoryMap().
                 put((LinkComponentIdentity) ((AbstractRepositoryObject) o).getIdentity(), 
                     new PageMapEntry(o));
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
    
    /**
     * The identity is the map key as given, so it must equal the one used in addObjectImpl.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity object) throws RepositoryException {
        LinkComponentIdentity id = (LinkComponentIdentity) object;
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
            get(id);
        // An identity never added on this connection yields null rather than an exception.
        if (pme == null) {
            return null;
        }
        return pme.getComponent();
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
     * Supports only the top level. A null parent collects the component of each page map entry,
     * and anything else throws.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        List collection = new ArrayList();
        
        if (parent == null) {
            Map map = pageConnection.getPageRepositoryMap();
            
            PageMapEntry pme;
            // Every map value is cast to PageMapEntry and its component taken as is, with no
            // filtering by component type.
            for (Iterator i = map.values().iterator(); i.hasNext();) {
                pme = (PageMapEntry) i.next();
                collection.add(pme.getComponent());
            }
        } else {
            // A non-null parent is rejected with IllegalArgumentException naming it, rather than
            // producing an empty result.
            throw new IllegalArgumentException(
                    "Parent should be null but is '"+parent+"'");
        }
        // An empty result is replaced by the immutable Collections.EMPTY_LIST, so the returned
        // collection cannot be added to in that case.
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
     * Null until the first getSupportedClass call fills it.
     */
    static Class linkComponentClass;
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError with the same message,
     * so getSupportedClass needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
