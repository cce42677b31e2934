/*
 * Stores TextAsset objects inside the PageMapEntry of the text component they belong to, within a
 * page repository connection's map. Both adding and retrieving an asset build the component key
 * from the asset identity's project and name. An asset can therefore only be added after a
 * component with the same project and name has been added through the text component accessor;
 * otherwise the add fails with a RepositoryException. Retrieval returns null when that component
 * is missing and a PageAssetNotFound placeholder when the component exists but the asset does not.
 * Listing children filters a component's assets down to TextAssets, copy and child removal do
 * nothing, and the remaining mutating, locking and identity-listing calls throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetIdentity;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.page.PageAssetNotFound;
import com.ixlaria.mcs.runtime.repository.page.PageMapEntry;
import com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The Text Asset Accessor for Page based requests.
 */
public class PageTextAssetAccessor
        extends AbstractPageAccessor {
    /**
     * The logger used to log messages.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(PageTextAssetAccessor.class);

    /**
     * The exception localizer used to localize exception messages.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(PageTextAssetAccessor.class);

    /**
     * A Collection of dependent object accessors.
     */
    private Collection dependentAccessors;

    /**
     * The text component accessor that created this accessor, stored exactly as passed to the
     * constructor.
     */
    private PageTextComponentAccessor parentAccessor;

    /**
     * Construct a PageTextAssetAccessor initializing the
     * dependent accessor appropriately.
     */
    public PageTextAssetAccessor(PageTextComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // This accessor has no dependents of its own; the shared immutable empty list is used, so
        // nothing can be added to it.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Overrides the getSupportedClass method
     */
    public Class getSupportedClass() {
        // Names TextAsset as the class of object this accessor handles.
        return TextAsset.class;
    }

    /**
     * Overrides the getDependentAccessors method.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Overrides the addObjectImpl method
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // The casts throw ClassCastException unless the object is a TextAsset and the connection
        // is a PageRepositoryConnection.
        TextAsset o = (TextAsset) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        // The component key is derived from the asset's own project and name, so an asset named
        // "intro" in project P is filed under the text component identity built from P and
        // "intro"; an asset and its component must share a name.
        TextComponentIdentity componentID =
                new TextComponentIdentity(o.getIdentity().getProject(),
                                          o.getIdentity().getName());
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(componentID);
        // If no component entry exists yet, the add fails with the localized "component-not-found"
        // message, which carries the asset's name.
        if (pme == null) {
            throw new RepositoryException(
                    exceptionLocalizer.format("component-not-found",
                                              o.getIdentity().getName()));
        }
        // The asset is stored under its own asset identity inside the component's entry, which is
        // where retrieveObjectImpl and retrieveChildrenImpl later look for it.
        pme.putAsset(o.getIdentity(), o);
    }

    /**
     * Updating assets is refused with UnsupportedOperationException.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    /**
     * Removing a single asset is refused, so assets stay in their component's entry once they are
     * added.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a TextAssetIdentity, because it is used as the key for getAsset
        // inside the entry.
        TextAssetIdentity id = (TextAssetIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        // The same project-and-name derivation as in addObjectImpl, so a lookup reaches the entry
        // that an earlier add used.
        TextComponentIdentity componentID =
                new TextComponentIdentity(identity.getProject(),
                                          identity.getName());
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(componentID);
        // With no component entry there is nothing to look in, so the result is null.
        if (pme == null) {
            return null;
        }
        RepositoryObject asset = pme.getAsset(id);

        // When the component exists but holds no such asset, a PageAssetNotFound carrying the
        // asset name is returned instead of null, so callers can tell a missing asset from a
        // missing component.
        if (asset == null) {
            asset = new PageAssetNotFound(id.getName());
        }
        return asset;
    }

    /**
     * Renaming an asset is not supported and throws.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * Copy returns silently and changes nothing, unlike the operations that throw.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        //No-op, copy is not supported
    }

    /**
     * Enumerating identities is not supported for assets.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    /**
     * Retrieving several identities at once is not supported either.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of " +
                "objects");
    }

    /**
     * Removing children does nothing; the component's asset map keeps its contents.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        //No-op
    }

    /**
     * Unlike the component accessors, this one uses the parent identity directly as the map key,
     * so it must be the identity of a stored text component.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        List collection = new ArrayList();
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(parent);
        // A parent with no entry gives the shared empty list rather than null.
        if (pme == null) {
            return Collections.EMPTY_LIST;
        }
        // Only TextAsset values are kept; any other object in the entry's asset map is skipped.
        for (Iterator i = pme.getAssetMap().values().iterator();
             i.hasNext();) {
            Object o = i.next();
            if (o instanceof TextAsset) {
                collection.add(o);
            }
        }
        // An empty result is the immutable Collections.EMPTY_LIST, so callers must not add to the
        // returned collection.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        return collection;
    }

    /**
     * Renaming a group of assets is not supported.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    /**
     * Locking assets is not supported.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    /**
     * Unlocking assets is not supported either.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }
}
