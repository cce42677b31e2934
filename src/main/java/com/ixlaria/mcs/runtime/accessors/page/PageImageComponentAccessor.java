/*
 * Keeps deployed image components in the connection's page map so they can be fetched by identity
 * while a page is being served. addObjectImpl wraps each component in a new PageMapEntry keyed by
 * its ImageComponentIdentity, retrieveObjectImpl reads the component back out of that entry, and
 * retrieveChildrenImpl lists the component of each map entry when called with a null parent. The
 * constructor builds three asset accessors, each given this accessor as its owner. Update, remove,
 * rename, identity enumeration, lock and unlock all throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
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
 * Each method that reads or writes the page map casts the connection to PageRepositoryConnection,
 * so passing any other connection type fails with ClassCastException.
 */
public class PageImageComponentAccessor
        extends AbstractCachingAccessor {
    private static LogDispatcher logger = 
        new LogDispatcher(
                "com.ixlaria.mcs.runtime.accessors.page.PageImageComponentAccessor");
    
    /**
     * Filled once in the constructor and returned as is by getDependentAccessors, so callers
     * receive this same modifiable ArrayList rather than a copy.
     */
    private Collection dependentAccessors = new ArrayList();
    /**
     * Each asset accessor receives this instance, so every PageImageComponentAccessor gets its own
     * three asset accessors bound to it.
     */
    public PageImageComponentAccessor () {
        super();
        dependentAccessors.add(new PageDeviceImageAssetAccessor(this));
        dependentAccessors.add(new PageGenericImageAssetAccessor(this));
        dependentAccessors.add(new PageConvertibleImageAssetAccessor(this));
    }
    
    /**
     * Loads the ImageComponent class by name on the first call and stores it in the static field,
     * so later calls from any instance reuse it. If the class is missing, classForName throws
     * NoClassDefFoundError.
     */
    public Class getSupportedClass() {
        return imageComponentClass == null ?
            imageComponentClass = classForName(
                    "com.ixlaria.mcs.components.ImageComponent") :
            imageComponentClass;
    }
    
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * The casts require an ImageComponent whose identity is an ImageComponentIdentity. Any other
     * object or identity type throws ClassCastException before the map is touched.
     */
    protected void addObjectImpl(RepositoryConnection connection, 
            RepositoryObject object) throws RepositoryException {
        ImageComponent o = (ImageComponent) object;
        
        PageRepositoryConnection pageConnection = 
            (PageRepositoryConnection) connection;
        // Map.put replaces any entry already stored under an equal identity. Adding the same
        // component twice leaves only the newest PageMapEntry, and anything attached to the old
        // entry is no longer reachable through the map.
        pageConnection.getPageRepositoryMap().
                 put((ImageComponentIdentity) ((AbstractRepositoryObject) o).getIdentity(), 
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
     * The identity is used directly as the map key, so it must equal the ImageComponentIdentity
     * the component was added under.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity object) throws RepositoryException {
        ImageComponentIdentity id = (ImageComponentIdentity) object;
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
            get(id);
        // No entry means nothing was added under this identity on this connection. The method
        // returns null rather than throwing.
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
     * Lists components only at the top level. A null parent yields the component of every page map
     * entry, and any other parent is rejected.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;
        List collection = new ArrayList();
        
        if (parent == null) {
            Map map = pageConnection.getPageRepositoryMap();
            
            PageMapEntry pme;
            // Every value is cast to PageMapEntry and its component is added without filtering by
            // type, so the result reflects whatever the map holds.
            for (Iterator i = map.values().iterator(); i.hasNext();) {
                pme = (PageMapEntry) i.next();
                collection.add(pme.getComponent());
            }
        } else {
            // A non-null parent is treated as a caller error and throws IllegalArgumentException
            // naming it, instead of returning an empty list.
            throw new IllegalArgumentException(
                    "Parent should be null but is '"+parent+"'");
        }
        // An empty result is replaced by the shared immutable Collections.EMPTY_LIST, so callers
        // must not add to the returned collection.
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
     * Null until getSupportedClass first runs, then holds the loaded ImageComponent class.
     */
    static Class imageComponentClass;
    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message. This lets getSupportedClass call it inside a conditional expression without
     * declaring a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
