package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.assets.NullDeviceTextAsset;
import com.ixlaria.mcs.assets.NullDeviceTextAssetIdentity;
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
 * An accessor for objects supporting the NullDeviceTextAsset interface.
 */
public class PageNullDeviceTextAssetAccessor
        extends AbstractPageAccessor {

    /**
     * The logger we are using.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
                    PageNullDeviceTextAssetAccessor.class);

    /**
     * The exception localizer we are using.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(
                    PageNullDeviceTextAssetAccessor.class);

    /**
     * The accessors that this accessor depends on, this value is initialized
     * in the constructor and is immutable.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that created this accessor, this value is initialized in the
     * constructor and is immutable.
     */
    private PageTextComponentAccessor parentAccessor;

    /**
     * The create an instance of this object. The set of dependent
     * accessors is initialized to an empty list.
     *
     * @param parentAccessor   the parent accessor that created this accessor
     */
    public PageNullDeviceTextAssetAccessor(
            PageTextComponentAccessor parentAccessor) {
        // Stored at construction and never reassigned.
        this.parentAccessor = parentAccessor;
        // Collections.EMPTY_LIST is shared and immutable, so every caller of getDependentAccessors
        // gets the same list, and adding to it throws UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The Class is looked up by name on the first call and cached in the static field.
        // Concurrent first calls each resolve the same class, so the cached value ends up the
        // same. If the class cannot be found, classForName throws NoClassDefFoundError.
        return nullDeviceTextAssetClass == null ?
                (nullDeviceTextAssetClass = classForName
                        ("com.ixlaria.mcs.assets.NullDeviceTextAsset")) : nullDeviceTextAssetClass;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited.
    protected void addObjectImpl(
            RepositoryConnection connection,
            RepositoryObject obj)
            throws RepositoryException {

        // Transalate arguments to light-weight implementations.
        NullDeviceTextAsset o = (NullDeviceTextAsset) obj;
        // Only PageRepositoryConnection is accepted; any other connection fails here with
        // ClassCastException.
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;


        // Retrieve PageMapEntry for text component.
        TextComponentIdentity componentID = new TextComponentIdentity
                (o.getIdentity().getProject(), o.getIdentity().getName());

        // The owning text component's key is built from the asset's own project and name, so an
        // asset "x" in project P is filed under text component "x" in P.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(componentID);

        // If the component is not already in the repository map then it is an
        // error case.
        if (pme == null) {
            // The text component must have been added before its assets. Otherwise this fails with
            // the asset name, which is also the component name.
            throw new RepositoryException(exceptionLocalizer.format(
                    "component-not-found",
                    o.getIdentity().getName()));
        }

        // Add the object to the text component.
        pme.putAsset(o.getIdentity(),
                     (RepositoryObject) o);
    }

    // Javadoc inherited.
    protected void updateObjectImpl(
            RepositoryConnection connection,
            RepositoryObject obj)
            throws RepositoryException {

        // UnsupportedOperationException is unchecked, so callers that catch only
        // RepositoryException do not catch it. The same holds for the other unsupported operations
        // below.
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    // Javadoc inherited.
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // The cast comes before any lookup, so a wrong identity type fails even when no component
        // exists.
        NullDeviceTextAssetIdentity id =
            (NullDeviceTextAssetIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;


        // Retrieve PageMapEntry for text component.
        TextComponentIdentity componentID = new TextComponentIdentity
                (identity.getProject(), identity.getName());

        // This uses the same name-sharing key as addObjectImpl, so retrieval only finds assets
        // filed by it.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(componentID);

        // If the component is not in the repository map then return null.
        if (pme == null) {
            // A missing component gives null, while a missing asset in an existing component gives
            // a PageAssetNotFound marker. Callers must tell the two apart.
            return null;
        }

        // Retrieve NullDeviceTextAsset from PageMapEntry.
        RepositoryObject asset = pme.getAsset(id);

        // If the asset is not present then return a not found marker.
        if (asset == null) {
            // The marker is non-null and carries only the asset name.
            return new PageAssetNotFound(id.getName());
        }

        return asset;
    }

    // Javadoc inherited.
    protected void renameObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    // Javadoc inherited.
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    // Javadoc inherited.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of objects");
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;

        List collection = new ArrayList();

        // Retrieve PageMapEntry for the parent component.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(parent);

        // If the component is not already in the repository map return an
        // empty collection
        if (pme == null) {
            // parent is used directly as the map key, so it must equal the component identity the
            // entry was stored under.
            return Collections.EMPTY_LIST;
        }

        // Filter the NullDeviceTextAsset assets from the other values.

        Iterator i = pme.getAssetMap().values().iterator();
        // One entry's asset map can hold assets of several kinds; only NullDeviceTextAsset values
        // are kept, in the map's iteration order.
        Object o;
        while (i.hasNext()) {
            o = i.next();
            if (o instanceof NullDeviceTextAsset) {
                collection.add(o);
            }
        }

        // An empty result is the shared immutable EMPTY_LIST, and a non-empty one is a fresh
        // ArrayList, so callers cannot rely on being able to modify the result.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            return collection;
        }
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    // Javadoc inherited.
    public void lockObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    // Javadoc inherited.
    public void unlockObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }

    /*
     * Class variables
     */

    /**
     * Returns the Class object associated with the class or interface with
     * the given string name, transforming any ClassNotFoundException which
     * might result into an Error which is rethrown.
     *
     * @param className the clas name
     * @return the class
     * @throws Error if the class could not be found
     */
    static Class classForName(final String className) {
        // The checked ClassNotFoundException becomes an Error, so getSupportedClass declares no
        // checked exception. Only the message is carried over, not the cause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class pageNullDeviceTextAssetAccessorClass;

    /**
     * Cache for getSupportedClass; it is null until that method first runs.
     */
    static Class nullDeviceTextAssetClass;
}
