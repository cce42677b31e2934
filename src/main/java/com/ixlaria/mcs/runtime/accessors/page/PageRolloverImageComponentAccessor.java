/*
 * Keeps deployed rollover image components in the connection's page map, keyed by
 * RolloverImageComponentIdentity, so they can be fetched by identity or listed together.
 * addObjectImpl wraps each component in a new PageMapEntry, retrieveObjectImpl unwraps it, and
 * retrieveChildrenImpl returns the component of every entry when the parent is null. Unlike the
 * image and link component accessors, it declares no constructor and has no dependent accessors.
 * Update, remove, rename, identity enumeration, lock and unlock throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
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
 * Each map operation casts the connection to PageRepositoryConnection. Any other connection type
 * throws ClassCastException.
 */
public class PageRolloverImageComponentAccessor
        extends AbstractCachingAccessor {
    private static LogDispatcher logger = 
        new LogDispatcher(
                "com.ixlaria.mcs.runtime.accessors.page.PageRolloverImageComponentAccessor");
    
    /**
     * Always the immutable Collections.EMPTY_LIST, so callers of getDependentAccessors get an
     * empty collection that rejects additions.
     */
    private Collection dependentAccessors = Collections.EMPTY_LIST;
    
    /**
     * Loads RolloverImageComponent by name once and caches it in the static field. Later calls
     * return the cached Class.
     */
    public Class getSupportedClass() {
        return rolloverImageComponentClass == null ?
            rolloverImageComponentClass = classForName(
                    "com.ixlaria.mcs.components.RolloverImageComponent") :
            rolloverImageComponentClass;
    }
    
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * Requires a RolloverImageComponent whose identity is a RolloverImageComponentIdentity. Any
     * other type throws ClassCastException.
     */
    protected void addObjectImpl(RepositoryConnection connection, 
            RepositoryObject object) throws RepositoryException {
        RolloverImageComponent o = (RolloverImageComponent) object;
        
        PageRepositoryConnection pageConnection = 
            (PageRepositoryConnection) connection;
        // Map.put replaces any existing entry under an equal identity, so adding a component twice
        // keeps only the latest PageMapEntry.
        pageConnection.getPageRepositoryMap().
                 put((RolloverImageComponentIdentity) ((AbstractRepositoryObject) o).getIdentity(), 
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
     * The identity is cast and used directly as the key, so it must equal the identity given to
     * addObjectImpl.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, 
            RepositoryObjectIdentity object) throws RepositoryException {
        RolloverImageComponentIdentity id = (RolloverImageComponentIdentity) object;
        PageRepositoryConnection pageConnection = 
            (PageRepositoryConnection) connection;
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
            get(id);
        // Nothing stored under this identity on this connection gives null, not an exception.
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
     * Top-level listing only. A null parent returns every entry's component, and a non-null parent
     * throws.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection = 
            (PageRepositoryConnection) connection;
        
        List collection = new ArrayList();
        
        if (parent == null) {
            Map map = pageConnection.getPageRepositoryMap();
            
            PageMapEntry pme;
            // Values are cast to PageMapEntry and their components added without checking the
            // component type.
            for (Iterator i = map.values().iterator(); i.hasNext();) {
                pme = (PageMapEntry) i.next();
                collection.add(pme.getComponent());
            }
        } else {
            // A non-null parent is a caller error, reported with an IllegalArgumentException that
            // includes the parent.
            throw new IllegalArgumentException(
                    "Parent should be null but is '"+parent+"'");
        }
        // An empty result is returned as the shared immutable Collections.EMPTY_LIST instead of
        // the fresh ArrayList.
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
     * Null until getSupportedClass first loads the class.
     */
    static Class rolloverImageComponentClass;
    /**
     * Wraps Class.forName so a missing class becomes an unchecked NoClassDefFoundError carrying
     * the original message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
