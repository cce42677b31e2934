/*
 * Stores and finds generic image assets in the page repository map of a PageRepositoryConnection.
 * Each asset is kept inside the PageMapEntry keyed by the ImageComponentIdentity built from the
 * asset's project and name, so that image component's entry has to be in the map before the asset
 * can be added. A retrieval gives null when the component entry is absent and a PageAssetNotFound
 * placeholder when the entry exists but lacks the asset. Child listing returns the
 * GenericImageAsset values of one entry. Update, remove, rename, lock, unlock and identity
 * enumeration throw UnsupportedOperationException, while copyObject and removeChildrenImpl do
 * nothing.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.assets.GenericImageAssetIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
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
public class PageGenericImageAssetAccessor extends AbstractCachingAccessor {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageGenericImageAssetAccessor");
    private Collection dependentAccessors;
    private PageImageComponentAccessor parentAccessor;

    public PageGenericImageAssetAccessor(PageImageComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // The immutable empty list means this accessor has no dependents, and adding to the
        // returned collection throws.
        dependentAccessors = Collections.EMPTY_LIST;
    }
    /**
     * Static cache for the supported class, shared by all instances and null before the first
     * lookup.
     */
    static Class genericImageAssetClass;

    public Class getSupportedClass() {
        // Resolves GenericImageAsset by name once and returns the cached Class afterwards.
        return genericImageAssetClass == null ? (genericImageAssetClass = classForName("com.ixlaria.mcs.assets.GenericImageAsset")) : genericImageAssetClass;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The casts expect a GenericImageAsset and a page connection, and other types fail with
        // ClassCastException before any lookup.
        GenericImageAsset o = (GenericImageAsset) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;

        // The key is derived from the asset's own project and name, so an image asset "logo" in
        // project P belongs to the component identity (P, "logo").
        ImageComponentIdentity componentID = new ImageComponentIdentity(o.getProject(), o.getIdentity().getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);

        // A missing entry means no image component with that project and name was added to this
        // page, so the add fails with a RepositoryException.
        if (pme==null) {
            throw new RepositoryException("Cannot find component for "+o);
        }

        // Files the asset into the component's own entry under the asset identity, leaving the
        // top-level map unchanged.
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
        GenericImageAssetIdentity id = (GenericImageAssetIdentity) identity;

        PageRepositoryConnection pageConnection = (PageRepositoryConnection) connection;

        // Rebuilt exactly as in addObjectImpl, so the identity (P, "logo") reaches the entry that
        // holds the asset added under component (P, "logo").
        ImageComponentIdentity componentID = new ImageComponentIdentity(identity.getProject(), identity.getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);

        // null here signals that the component itself is absent, which differs from the
        // placeholder returned below.
        if (pme==null) {
            return null;
        }

        RepositoryObject repositoryObject = pme.getAsset(id);

        if (repositoryObject==null) {
            // A PageAssetNotFound carrying the asset name stands in for an asset missing from an
            // existing component.
            return new PageAssetNotFound(id.getName());
        }

        return repositoryObject;
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * No operation and no exception, unlike the unsupported calls.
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
        // The parent is looked up as given, so it must be the image component's identity for its
        // entry to be found, and an unknown parent gives an empty list.
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(parent);
        if (pme==null) {
            return Collections.EMPTY_LIST;
        }
        // Keeps only GenericImageAsset values from the entry's asset map and skips anything else
        // stored there.
        for (Iterator i = pme.getAssetMap().values().iterator();i.hasNext();) {
            Object o = i.next();
            if (o instanceof GenericImageAsset) {
                collection.add(o);
            }
        }

        // No matching assets returns the shared immutable empty list, and otherwise a fresh
        // modifiable ArrayList is returned.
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
     * Maps ClassNotFoundException to NoClassDefFoundError with the original message, so callers of
     * getSupportedClass handle no checked exception.
     */
    static Class classForName(String className) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
        }
