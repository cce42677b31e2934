/*
 * Stores and finds dynamic visual assets in the page repository map reached through a
 * PageRepositoryConnection. Each asset lives inside the PageMapEntry of the component whose
 * identity has the same project and name as the asset. That entry has to be in the map before the
 * asset is added, and PageDynamicVisualComponentAccessor's addObjectImpl creates such entries and
 * builds this accessor as its dependent. A lookup gives null when the component entry is missing
 * and a PageAssetNotFound placeholder when only the asset is missing. Update, remove, rename,
 * lock, unlock and identity enumeration throw UnsupportedOperationException, while copyObject and
 * removeChildrenImpl do nothing.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetIdentity;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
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

/**
 * An accessor which operates within the context of a page.
 */
public class PageDynamicVisualAssetAccessor extends AbstractCachingAccessor {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageDynamicVisualAssetAccessor");
    private Collection dependentAccessors;
    private PageDynamicVisualComponentAccessor parentAccessor;

    public PageDynamicVisualAssetAccessor(PageDynamicVisualComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // Collections.EMPTY_LIST is immutable, so this accessor reports no dependents and any
        // attempt to add to the returned collection throws.
        dependentAccessors = Collections.EMPTY_LIST;
    }
    /**
     * Class cache shared by every instance; it stays null until getSupportedClass first runs.
     */
    static Class dynamicVisualAssetClass;

    public Class getSupportedClass() {
        // The first call resolves the class by name and stores it in the static field, and later
        // calls return that cached Class with no further lookup.
        return dynamicVisualAssetClass == null ? (dynamicVisualAssetClass = classForName("com.ixlaria.mcs.assets.DynamicVisualAsset")) : dynamicVisualAssetClass;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Both casts assume a DynamicVisualAsset and a page connection, and anything else fails
        // with ClassCastException before the map is touched.
        DynamicVisualAsset o = (DynamicVisualAsset) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;

        // The component key reuses the asset's project and name, so an asset named "banner" in
        // project P is filed under the component identity (P, "banner").
        DynamicVisualComponentIdentity componentID = new DynamicVisualComponentIdentity(o.getProject(), o.getIdentity().getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);

        // With no entry the owning component was never added to this page map, so the asset has
        // nowhere to go.
        if (pme==null) {
            throw new RepositoryException("Cannot find component for "+o);
        }

        // The asset is kept inside the component's entry under its own identity, not in the
        // top-level page map.
        pme.putAsset(o.getIdentity(), o);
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
        DynamicVisualAssetIdentity id = (DynamicVisualAssetIdentity) identity;

        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;

        // This builds the same key as addObjectImpl, so the identity (P, "banner") finds the entry
        // made when component (P, "banner") was added.
        DynamicVisualComponentIdentity componentID = new DynamicVisualComponentIdentity(identity.getProject(), identity.getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);

        // A missing component gives null, unlike the placeholder below for a component that exists
        // but lacks this asset.
        if (pme==null) {
            return null;
        }

        RepositoryObject asset = pme.getAsset(id);

        if (asset==null) {
            // The placeholder is built from the asset name so callers can tell a missing asset
            // from a missing component.
            return new PageAssetNotFound(id.getName());
        }

        return asset;
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * Returns without any effect and, unlike the unsupported operations, raises no exception.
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
        // The parent identity is used as the page map key as it is, so it must equal the owning
        // component's identity for anything to be found.
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(parent);
        if (pme==null) {
            return Collections.EMPTY_LIST;
        }
        // Only DynamicVisualAsset values from the entry's asset map are collected, and any other
        // values are skipped.
        for (Iterator i = pme.getAssetMap().values().iterator();i.hasNext();) {
            Object o = i.next();
            if (o instanceof DynamicVisualAsset) {
                collection.add(o);
            }
        }

        // An empty result becomes the shared immutable empty list, while a non-empty one is a
        // fresh modifiable ArrayList.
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
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError with the same
     * message, so getSupportedClass declares no checked exception.
     */
    static Class classForName(String className) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
        }
