package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetIdentity;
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
 * Read-only accessor used by the PageRepository to look up device image
 * assets from a page.
 */
public class PageDeviceImageAssetAccessor extends AbstractCachingAccessor {
    private static LogDispatcher logger =
            new LogDispatcher(PageDeviceImageAssetAccessor.class.getName());

    /**
     * A reference to the dependent accessors needed.
     */
    private Collection dependentAccessors;

    /**
     * A reference to the parent accessor.
     */
    private PageImageComponentAccessor parentAccessor;

    /**
     * Construct a new instance of PageDeviceImageAssetAccessor.
     *
     * @param parentAccessor the PageImageComponentAccessor, which is this
     * one's parent.
     */
    public PageDeviceImageAssetAccessor
            (PageImageComponentAccessor parentAccessor) {

        this.parentAccessor = parentAccessor;
        // There are no dependent accessors. The shared immutable empty list is stored once and
        // handed out as is, so anything returned from getDependentAccessors cannot be added to.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // javadoc inherited
    public Class getSupportedClass () {
        // The class is looked up on the first call and cached in the static field. Concurrent
        // first calls may each run classForName, but they all store the same Class object from the
        // same loader, so the result does not change.
        return deviceImageAssetClass == null ?
                (deviceImageAssetClass = classForName (
                        "com.ixlaria.mcs.assets.DeviceImageAsset"))
                : deviceImageAssetClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors () {
        // Returns the immutable empty list set in the constructor. Any attempt to modify it throws
        // UnsupportedOperationException.
        return dependentAccessors;
    }

    /**
     * Adds new objects to the Page.
     *
     * @param connection the connection associated with this repository
     * @param object     the object to add; must not be null
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object) throws RepositoryException {
        // Any object that is not a DeviceImageAsset fails here with ClassCastException, before the
        // page map is touched.
        DeviceImageAsset o = (DeviceImageAsset) object;
        PageMapEntry pme;
        PageRepositoryConnection pageConnection
                = (PageRepositoryConnection) connection;

        // find a component from our identity and put the asset
        ImageComponentIdentity componentID = new ImageComponentIdentity(
                o.getProject(), o.getIdentity().getName());

        // An asset is stored inside the entry of the image component with the same name. That
        // entry is shared with convertible image assets, and it must already be in the page map
        // before any asset can be added.
        pme = (PageMapEntry) pageConnection.getPageRepositoryMap()
                .get(componentID);
        if (pme != null) {
            pme.putAsset(o.getIdentity(), o);
        } else {
            // A missing component is reported as a checked RepositoryException and no entry is
            // created, so no asset is held without its component.
            throw new RepositoryException("Cannot find component for " + o);
        }
    }

    /**
     * Update objects in the PageRepository.
     * <p>
     * This method is unimplemented as it does not make sense to update an object
     * in the page.
     *
     * @param connection the connection associated with this repository
     * @param object     the object to update
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    protected void updateObjectImpl(
            RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
        // UnsupportedOperationException is unchecked, so it reaches the caller even though only
        // RepositoryException is declared.
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    /**
     * Remove objects from the page.
     * <p>
     * This method is unimplemented as it does not make sense to remove an object
     * from the page.
     *
     * @param connection  the current connection
     * @param identity the identity of the object to remove
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    /**
     * Retrieve objects from the page.
     *
     * @param connection  the current connection
     * @param identity the identity of the object to retrieve; must not be null
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
        throws RepositoryException {

        // Any other identity type fails here with ClassCastException before any lookup is made.
        DeviceImageAssetIdentity id = (DeviceImageAssetIdentity) identity;
        PageRepositoryConnection pageConnection =
            (PageRepositoryConnection) connection;

        // find a component from our identity
        ImageComponentIdentity componentID =
            new ImageComponentIdentity(identity.getProject(), identity.getName());

        // look up the page map entry for this component
        PageMapEntry pme =
            (PageMapEntry) pageConnection.getPageRepositoryMap()
                .get(componentID);

        // Null means the page has no image component of that name at all. This differs from the
        // PageAssetNotFound result below, which means the component exists but holds no asset for
        // this identity.
        if (pme == null) {
            // no pmes for this id so return null the asset is not found
            return null;
        }

        RepositoryObject asset = pme.getAsset(id);

        // Callers that must tell a missing asset from a missing component have to test for
        // PageAssetNotFound, because only a missing component gives null.
        if (asset == null) { // if the asset couldn't be found

            // return a PageAssetNotFound in place of the missing asset
            asset = new PageAssetNotFound(id.getName());
        }

        return asset;
    }


    /**
     * Rename object identified by identity in the page to name.
     * <p>
     * This method is unimplemented as it does not make sense to rename an object
     * in the page.
     *
     * @param connection  the current connection
     * @param identity the identity of the object to rename
     * @param name     the name to change the object identified by identity to
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String name) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * Copy object identified by identity to a new object identified by to in the
     * page.
     * <p>
     * This method does nothing as it does not make sense to copy an object
     * in the page.
     *
     * @param connection   the current connection
     * @param identity  the identity of the object to copy
     * @param toIdentity the identifier of the object to create as a copy of 
     *                  identity
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity,
                           RepositoryObjectIdentity toIdentity)
            throws RepositoryException {
    }

    /**
     * Enumerate object identities which are descendants in the hierarchy of
     * identity from the page.
     * <p>
     * This method is unimplemented.
     *
     * @param connection  the current connection
     * @param identity the object identity to start searching from
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    /**
     * Retrieve object identities which are descendants in the hierarchy of
     * identity from the page.
     * <p>
     * This method is unimplemented.
     *
     * @param connection  the current connection
     * @param identity the object identity to start searching from
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
        throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of objects");
    }

    /**
     * Remove all children of the object identified by identity from the
     * page.
     * <p>
     * This method does nothing as there are no children to be removed.
     *
     * @param connection  the current connection
     * @param identity the object identity whose children are to be removed
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity identity)
            throws RepositoryException {
    }

    /**
     * Retrieves the device image assets held by the page map entry for
     * identity.
     *
     * @param connection the current connection
     * @param identity   the object identity whose children are to be retrieved
     * @return the matching assets, or an empty list if there are none
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Any connection that is not a PageRepositoryConnection fails here with
        // ClassCastException.
        PageRepositoryConnection pageConnection
                = (PageRepositoryConnection) connection;

        List collection = new ArrayList();

        // look up the page map entry for this component
        PageMapEntry pme = (PageMapEntry) pageConnection
                .getPageRepositoryMap()
                .get(identity);
        // Unlike retrieveObjectImpl, the identity is used directly as the map key, so callers must
        // pass the component identity and not an asset identity.
        if (pme == null) {
            // no pmes for this id so return an empty list
            return Collections.EMPTY_LIST;
        }

        // Image component entries also hold convertible image assets, because both image asset
        // accessors put into ImageComponentIdentity entries. Only DeviceImageAsset values are
        // kept, in the asset map's own iteration order.
        Iterator i = pme.getAssetMap().values().iterator();
        while (i.hasNext()) {
            Object o = i.next();
            // only add it to the returned set of objects iff the following check
            // is true
            if (o instanceof DeviceImageAsset) {
                collection.add(o);
            }
        }

        // When nothing matched, the shared immutable empty list is returned in place of the fresh
        // ArrayList. The result is therefore modifiable only when at least one asset was found.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        return collection;
    }

    /**
     * Rename all of the children of the object identified by identity in the
     * page.
     * <p>
     * This method is unimplemented as it does not make sense to rename children of 
     * an object in the page.
     *
     * @param connection  the current connection
     * @param identity the object identity whose children are to be renamed
     * @param name     the identity to move the children of the object identified by 
     *                 identity to
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity identity,
                                      RepositoryObjectIdentity name)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    /**
     * Locks an object in the Repository.
     * <p>
     * This method is unimplemented as it does not make sense to lock an object
     * in the page.
     *
     * @param connection  the current connection
     * @param identity the object identity of the object to lock
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    /**
     * Unlocks an object in the Repository.
     * <p>
     * This method is unimplemented as it does not make sense to unlock an object
     * in the page.
     *
     * @param connection  the current connection
     * @param identity the object identity of the object to unlock
     * @throws UnsupportedOperationException always, as this accessor does not
     *                                       support the operation
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }

    /**
     * cache the class for this type, so that we don't rely on the overhead of
     * Class.forName()
     */
    static Class deviceImageAssetClass = null;

    /**
     * helper method to allow trapping of ClassNotFoundException.
     *
     * @param className the name of the class to find.
     * @return the Class object for className.
     */
    static Class classForName(String className) {
        Class cl;
        try {
            // Class.forName resolves the name through the loader that defined this class.
            cl = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an Error so getSupportedClass need
            // not declare it. Only the message is kept, not the original exception as cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cl;
    }
}
