package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetIdentity;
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
 * An accessor for objects supporting the ScriptAsset interface.
 */
public class PageScriptAssetAccessor
        extends AbstractPageAccessor {

    /**
     * The logger we are using.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
                    PageScriptAssetAccessor.class);

    /**
     * The exception localizer we are using.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(
                    PageScriptAssetAccessor.class);

    /**
     * The accessors that this accessor depends on, this value is initialized
     * in the constructor and is immutable.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that created this accessor, this value is initialized in the
     * constructor and is immutable.
     */
    private PageScriptComponentAccessor parentAccessor;

    /**
     * The create an instance of this object. The set of dependent
     * accessors is initialized to an empty list.
     *
     * @param parentAccessor   the parent accessor that created this accessor
     */
    public PageScriptAssetAccessor(PageScriptComponentAccessor parentAccessor) {
        // Stored once at construction.
        this.parentAccessor = parentAccessor;
        // EMPTY_LIST is a single shared immutable instance; adding to the returned collection
        // throws UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // Looked up on the first call and cached in the static field afterwards. Concurrent first
        // calls resolve the same class, and a missing class raises NoClassDefFoundError.
        return scriptAssetClass == null ?
                (scriptAssetClass = classForName
                        ("com.ixlaria.mcs.assets.ScriptAsset")) : scriptAssetClass;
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
        ScriptAsset o = (ScriptAsset) obj;
        // Any connection other than PageRepositoryConnection fails here with ClassCastException.
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;


        // Retrieve PageMapEntry for script component.
        ScriptComponentIdentity componentID = new ScriptComponentIdentity
                (o.getIdentity().getProject(), o.getIdentity().getName());

        // A script asset is filed under the script component with the same project and name, so
        // asset "s" in project P needs component "s" in P.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(componentID);

        // If the component is not already in the repository map then it is an
        // error case.
        if (pme == null) {
            // Adding an asset whose component was never added fails here, naming the shared asset
            // and component name.
            throw new RepositoryException(exceptionLocalizer.format(
                    "component-not-found",
                    o.getIdentity().getName()));
        }

        // Add the object to the script component.
        pme.putAsset(o.getIdentity(),
                     (RepositoryObject) o);
    }

    // Javadoc inherited.
    protected void updateObjectImpl(
            RepositoryConnection connection,
            RepositoryObject obj)
            throws RepositoryException {

        // UnsupportedOperationException is unchecked and escapes callers that handle only
        // RepositoryException; the same goes for the other unsupported operations.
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

        // The cast precedes the lookup, so a wrong identity type fails whether or not the
        // component exists.
        ScriptAssetIdentity id =
            (ScriptAssetIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;


        // Retrieve PageMapEntry for script component.
        ScriptComponentIdentity componentID = new ScriptComponentIdentity
                (identity.getProject(), identity.getName());

        // The key is rebuilt from the asset identity exactly as in addObjectImpl; a different
        // naming would miss the entry.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(componentID);

        // If the component is not in the repository map then return null.
        if (pme == null) {
            // Null means no such component. This differs from the PageAssetNotFound marker
            // returned when the component exists but lacks the asset.
            return null;
        }

        // Retrieve ScriptAsset from PageMapEntry.
        RepositoryObject asset = pme.getAsset(id);

        // If the asset is not present then return a not found marker.
        if (asset == null) {
            // The marker is non-null and holds only the asset name.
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

        // Retrieve PageMapEntry for script component.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(parent);

        // If the component is not already in the repository map return an
        // empty collection
        if (pme == null) {
            // parent is the map key itself, and must equal the identity the script component was
            // stored under.
            return Collections.EMPTY_LIST;
        }

        // Filter the ScriptAsset assets from the other values.

        Iterator i = pme.getAssetMap().values().iterator();
        // Entries may hold other asset types; only ScriptAsset values are returned, in the asset
        // map's iteration order.
        Object o;
        while (i.hasNext()) {
            o = i.next();
            if (o instanceof ScriptAsset) {
                collection.add(o);
            }
        }

        // The empty case returns the shared immutable list, and the non-empty case returns a new
        // ArrayList, so whether the result can be modified depends on its size.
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
        try {
            // The lookup goes through this class's defining loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This converts the checked exception into an Error so that getSupportedClass throws
            // nothing checked. The original cause is not attached.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class pageScriptAssetAccessorClass;

    /**
     * Cache read and filled by getSupportedClass; it is null before the first call.
     */
    static Class scriptAssetClass;
}
