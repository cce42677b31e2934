/*
 * Keeps the page-level registry of dynamic visual components. Each added component goes into the
 * connection's page repository map as a new PageMapEntry keyed by its identity, and that entry
 * later holds the component's assets. The constructor creates a PageDynamicVisualAssetAccessor
 * that points back at this accessor and exposes it as the single dependent, and that accessor
 * files assets into the entries made here. Reads return one component by identity, or every
 * component in the map when the parent is null. Update, remove, rename, lock and unlock throw
 * UnsupportedOperationException, while copyObject and removeChildrenImpl have no effect.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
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
 * An accessor which operates within the context of a page.
 */
public class PageDynamicVisualComponentAccessor extends AbstractCachingAccessor {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageDynamicVisualComponentAccessor");
    /**
     * A modifiable list filled once in the constructor, and getDependentAccessors hands out this
     * same list object.
     */
    private Collection dependentAccessors;

    public PageDynamicVisualComponentAccessor() {
        dependentAccessors = new ArrayList();
        // The asset accessor gets this instance as its parent and is the only dependent
        // registered.
        dependentAccessors.add(new PageDynamicVisualAssetAccessor(this));
    }
    /**
     * Shared lazily filled cache of the component class, null until the first getSupportedClass
     * call.
     */
    static Class dynamicVisualComponentClass;

    public Class getSupportedClass() {
        // Looks the class up by name only while the cache is null, then returns the stored Class
        // on every later call.
        return dynamicVisualComponentClass == null ? (dynamicVisualComponentClass = classForName("com.ixlaria.mcs.components.DynamicVisualComponent")) : dynamicVisualComponentClass;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        DynamicVisualComponent o = (DynamicVisualComponent) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;

        // Map put means a second component with an equal identity replaces the old entry, so
        // assets stored in that entry can no longer be reached through the map. The identity cast
        // throws ClassCastException if the identity is not a DynamicVisualComponentIdentity.
        pageConnection.getPageRepositoryMap().put((DynamicVisualComponentIdentity) o.getIdentity(), new PageMapEntry(o));
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity) throws RepositoryException {
        DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity) identity;

        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;

        // The identity is the key directly, the same key addObjectImpl stores under and the one
        // the asset accessor rebuilds from project and name.
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(id);

        // An unknown component gives plain null, and no not-found placeholder is used at this
        // level.
        if (pme==null) {
            return null;
        }

        return pme.getComponent();
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * Has no effect and throws nothing, unlike the unsupported operations around it.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Can't from the PageRepository
    }

    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of " +
                "objects");
    }

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Can't from the PageRepository
    }

    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;

        List collection = new ArrayList();
        // Components sit at the top level of the page map, so only a null parent is accepted, and
        // any other value throws IllegalArgumentException.
        if (parent!=null) {
            throw new IllegalArgumentException("Parent should be null but is '"+parent+"'");
        }
        Map map = pageConnection.getPageRepositoryMap();
        // Every entry in the map adds its component, in the map's iteration order, with no
        // filtering by type.
        for (Iterator i = map.values().iterator(); i.hasNext();) {
            PageMapEntry o = (PageMapEntry) i.next();

            collection.add(o.getComponent());
        }

        // An empty map yields the shared immutable empty list, and otherwise the caller gets the
        // fresh ArrayList.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        return collection;
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, keeping checked
     * exceptions out of getSupportedClass.
     */
    static Class classForName(String className) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
        }
