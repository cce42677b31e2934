/*
 * Stores and looks up null device script assets in the in-memory page repository map of a
 * PageRepositoryConnection. Each asset sits in the PageMapEntry of the script component that has
 * the same project and name as the asset. Add and retrieve both build a ScriptComponentIdentity
 * from the asset identity to find that entry, so the component entry must be present before any
 * asset is added to it. Child listing filters one entry's asset map by type. Update, remove,
 * rename, enumeration, lock and unlock throw UnsupportedOperationException, while copy and child
 * removal do nothing.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.assets.NullDeviceScriptAsset;
import com.ixlaria.mcs.assets.NullDeviceScriptAssetIdentity;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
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
 * Asset accessor for Page Repository specific null device script assets.
 */
public class PageNullDeviceScriptAssetAccessor extends AbstractPageAccessor {

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(PageNullDeviceScriptAssetAccessor.class);

    /**
     * Used for localising exceptions.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(
                    PageNullDeviceScriptAssetAccessor.class);

    /**
     * An empty Collection of dependent accessors.
     */
    private Collection dependentAccessors;

    /**
     * The parent accessor.
     */
    private PageScriptComponentAccessor parentAccessor;

    /**
     * Create a new accessor with the supplied parent accessor.
     * @param parentAccessor Parent accessor.
     */
    public PageNullDeviceScriptAssetAccessor(
            PageScriptComponentAccessor parentAccessor) {

        this.parentAccessor = parentAccessor;        
        // Set to the shared immutable empty list, so this accessor reports no dependent accessors
        // and the returned collection cannot be changed.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * @see AssetAccessor#getSupportedClass()
     */
    public Class getSupportedClass() {
        // The cast in addObjectImpl expects this class; any other asset type throws
        // ClassCastException there.
        return NullDeviceScriptAsset.class;
    }

    /**
     * @see AssetAccessor#getDependentAccessors()
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * @see AbstractPageAccessor#addObjectImpl
     */
    // javadoc inherited
    protected void addObjectImpl(RepositoryConnection con,
                             RepositoryObject asset)
            throws RepositoryException {

        // Object passed in is a (runtime) NullDeviceScriptAsset.
        NullDeviceScriptAsset nullDeviceScriptAsset = (NullDeviceScriptAsset) asset;

        // Only a page repository connection exposes the page repository map, so any other
        // connection type throws ClassCastException at this cast.
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) con;

        // Identify the parent component by the asset's project and name.
        ScriptComponentIdentity componentID =
                new ScriptComponentIdentity(
                        nullDeviceScriptAsset.getIdentity().getProject(),
                        nullDeviceScriptAsset.getIdentity().getName());

        // Because the key comes from the asset's identity, an asset named "s" in a project is
        // stored only under the script component named "s" in the same project.
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);
        
        // The add does not create a missing component entry; it fails with a checked
        // RepositoryException carrying the localized "component-not-found" message.
        if(pme == null) {
            throw new RepositoryException(exceptionLocalizer.format("component-not-found", nullDeviceScriptAsset.getIdentity().getName()));
        }

        // Keyed by the asset's full identity, which is the same key retrieveObjectImpl passes to
        // getAsset.
        pme.putAsset(nullDeviceScriptAsset.getIdentity(), nullDeviceScriptAsset);
    }

    /**
     * @see AbstractPageAccessor#updateObjectImpl
     */
    // javadoc inherited
    protected void updateObjectImpl(RepositoryConnection con,
                             RepositoryObject objectToUpdate)
            throws RepositoryException {
        // This is an unchecked exception, not a RepositoryException, so it is not caught by
        // handlers for that checked type.
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    /**
     * @see AbstractPageAccessor#removeObjectImpl
     */
    // javadoc inherited
    protected void removeObjectImpl(RepositoryConnection con,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Through this accessor an asset, once added, stays in its component entry.
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    /**
     * @see AbstractPageAccessor#retrieveObjectImpl
     */
    // javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection con,
                             RepositoryObjectIdentity id)
            throws RepositoryException {

        // Any other identity type fails here with ClassCastException before the map is read.
        NullDeviceScriptAssetIdentity assetId =
                (NullDeviceScriptAssetIdentity) id;
        
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) con;

        // Identify the parent component by the asset's project and name.
        ScriptComponentIdentity componentID =
                new ScriptComponentIdentity(
                        id.getProject(),
                        id.getName());

        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);
                
        // A missing component entry gives null, which callers can tell apart from the
        // PageAssetNotFound placeholder returned when the entry exists but lacks the asset.
        if(pme == null) {
            return null;
        }
        
        // Retrieve asset with specified id
        RepositoryObject asset = pme.getAsset(assetId);
        
        if(asset == null) {
            // The placeholder is built from the asset name alone and keeps the result non-null
            // when only the asset is missing.
            asset = new PageAssetNotFound(assetId.getName());
        }
        return asset;
    }

    /**
     * @see AbstractPageAccessor#renameObjectImpl
     */
    // javadoc inherited
    protected void renameObjectImpl(RepositoryConnection con,
                             RepositoryObjectIdentity oldIdentity,
                             String newName) throws RepositoryException {
        // Rejected in the same unchecked way as update and remove.
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * @see AbstractPageAccessor#copyObject
     */
    // javadoc inherited
    public void copyObject(RepositoryConnection con,
                             RepositoryObjectIdentity ro,
                             RepositoryObjectIdentity rn)
            throws RepositoryException {
        
        // Copying is not supported; this does nothing.
    }

    /**
     * @see AbstractPageAccessor#enumerateObjectIdentities
     */
    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
                             RepositoryConnection con,
                             RepositoryObjectIdentity container)
            throws RepositoryException {
        // Only lookups by single identity and child listing are supported here; enumerating
        // identities throws.
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    /**
     * @see AbstractPageAccessor#retrieveObjectIdentities
     */
    // javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection con,
                             RepositoryObjectIdentity container)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of objects");
    }


    /**
     * @see AbstractPageAccessor#removeChildrenImpl
     */
    // javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection con,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
    }

    /**
     * @see AbstractPageAccessor#retrieveChildrenImpl
     */
    // javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection con,
                             RepositoryObjectIdentity parent)
            throws RepositoryException {

        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) con;

        List collection = new ArrayList();
        Iterator i;

        // The parent identity is used directly as the key, not rebuilt as in add and retrieve, so
        // it must already identify the component whose entry holds the assets.
        PageMapEntry pme =
                (PageMapEntry) pageConnection.getPageRepositoryMap().get(parent);

        if(pme == null) {
            // With no entry for the parent, the shared immutable empty list is returned, and
            // callers must not add to it.
            return Collections.EMPTY_LIST;
        }

        // We are looking for all children of type NullDeviceScriptAsset
        for(i = pme.getAssetMap().values().iterator(); i.hasNext();) {
            Object o = i.next();
            
            // The type check drops any other assets stored in the same entry; for example, one
            // null device script asset and two others give a list of one.
            if (o instanceof NullDeviceScriptAsset) {
                collection.add(o);
            }
        }

        if (collection.isEmpty()) {
            // Gives back the shared immutable empty list instead of the empty ArrayList, so both
            // empty cases return the same immutable result and only a non-empty result is a new
            // modifiable ArrayList.
            return Collections.EMPTY_LIST;
        }

        return collection;
    }
    
    /**
     * @see AbstractPageAccessor#renameChildrenImpl
     */
    // javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection con,
                             RepositoryObjectIdentity oldParent,
                             RepositoryObjectIdentity newParent)
            throws RepositoryException {
        // Renaming children throws, in the same way as renaming a single object.
        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    /**
     * @see AbstractPageAccessor#lockObject
     */
    // javadoc inherited
    public void lockObject(RepositoryConnection con,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Locking and unlocking both throw, so this accessor never keeps any lock state for these
        // assets.
        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    /**
     * @see AbstractPageAccessor#unlockObject
     */
    // javadoc inherited
    public void unlockObject(RepositoryConnection con,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");

    }
}
