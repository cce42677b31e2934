package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.assets.NullDeviceImageAsset;
import com.ixlaria.mcs.assets.NullDeviceImageAssetIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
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
 * Accessor for NullDeviceImageAssets in a PageRepository. It has no
 * dependent accessors.
 *
 * This class inherits from the abstract class, AbstractPageAccessor.
 */
public class PageNullDeviceImageAssetAccessor extends AbstractPageAccessor {
    
    /**
     * The logger we use for this class.
     */
    private static final LogDispatcher logger = 
        LocalizationFactory.createLogger(PageNullDeviceImageAssetAccessor.class);

    /**
     * The exception localizer to use for this class.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
        LocalizationFactory.createExceptionLocalizer(PageNullDeviceImageAssetAccessor.class);

    /**
     * The dependent accessors used by this accessor; always empty.
     */
    private Collection dependentAccessors;

    /**
     * The PageImageComponentAccessor which uses this accessor.
     */
    private PageImageComponentAccessor parentAccessor;
    
    /**
     * Construct a PageNullDeviceImageAssetAccessor with a parent
     * PageImageComponentAccessor.
     * @param parentAccessor the PageImageComponentAccessor
     *          which uses this PageNullDeviceImageAssetAccessor.
     */
    public PageNullDeviceImageAssetAccessor (PageImageComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // EMPTY_LIST is shared and immutable, and this accessor never has dependents.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Get the Class to which this accessor applies - 
     * NullDeviceImageAsset, or a subclass thereof.
     */
    public Class getSupportedClass() {
        // Resolved by name on the first call and cached in a static field. A missing class becomes
        // an unchecked NoClassDefFoundError.
        return nullDeviceImageAssetClass == null ? (nullDeviceImageAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceImageAsset")) : nullDeviceImageAssetClass;
    }

    /**
     * Get the accessors that depend on this accessor.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Actually add an object to a PageRepository.
     * @param connection the PageRepositoryConnection to add to.
     * @param object the NullDeviceImageAsset to add.
     * @throws RepositoryException
     */
    protected void addObjectImpl(RepositoryConnection connection, 
                                 RepositoryObject object) 
        throws RepositoryException 
    {
        // This cast throws ClassCastException for anything that is not a NullDeviceImageAsset.
        NullDeviceImageAsset deviceImageAsset = (NullDeviceImageAsset) object;
        PageRepositoryConnection prc =
            (PageRepositoryConnection) connection;

        // The owning component is found by rebuilding an ImageComponentIdentity from the asset's
        // project and name. A null-device asset therefore attaches to the image component with the
        // same name: an asset "logo" in project P lands on the entry for component "logo" in P.
        ImageComponentIdentity componentID = new ImageComponentIdentity(deviceImageAsset.getIdentity().getProject(),
                                                           deviceImageAsset.getIdentity().getName());
        PageMapEntry pme = (PageMapEntry)prc.getPageRepositoryMap().get(componentID);
        // The component must be added before its assets. Otherwise the add fails with a localized
        // "component-not-found" RepositoryException that carries the asset name.
        if (pme == null) {
            throw new RepositoryException(exceptionLocalizer.format("component-not-found", deviceImageAsset.getIdentity().getName()));
        }
        // The asset is stored in the component's entry under its own identity, which is the key
        // retrieveObjectImpl uses to find it again.
        pme.putAsset(deviceImageAsset.getIdentity(), deviceImageAsset);
    }

    /**
     * Update an object in a PageRepository - not allowed.
     * @param connection the PageRepositoryConnection to use.
     * @param object the object to update.
     * @throws UnsupportedOperationException
     */
    protected void updateObjectImpl(RepositoryConnection connection, 
                                    RepositoryObject object) 
        throws RepositoryException 
    {
        // The page repository supports only adding and reading. This and the other mutating
        // operations throw an unchecked exception rather than a RepositoryException.
        throw new UnsupportedOperationException(
            "PageRepository cannot update objects");
    }

    /**
     * Remove an object from a PageRepository - not allowed.
     * @param connection the PageRepositoryConnection to use.
     * @param identity the RepositoryObjectIdentity of the object to remove.
     * @throws UnsupportedOperationException
     */
    protected void removeObjectImpl(RepositoryConnection connection, 
                                    RepositoryObjectIdentity identity) 
        throws RepositoryException
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot remove objects");
    }

    /**
     * Actually retrieve an object from a PageRepository.
     * @param connection the PageRepositoryConnection to use.
     * @param identity the RepositoryObjectIdentity of the object to retrieve.
     * @return the NullDeviceImageAsset retrieved.
     * @throws RepositoryException
     */
    protected RepositoryObject retrieveObjectImpl(
        RepositoryConnection connection, RepositoryObjectIdentity identity) 
        throws RepositoryException
    {
        // This cast throws ClassCastException unless the identity is a
        // NullDeviceImageAssetIdentity.
        NullDeviceImageAssetIdentity ndaai = 
            (NullDeviceImageAssetIdentity)identity;
        PageRepositoryConnection prc = (PageRepositoryConnection) connection;

        // The same naming rule as in addObjectImpl applies: the component key comes from the asset
        // identity's project and name.
        ImageComponentIdentity componentID = new ImageComponentIdentity(identity.getProject(),
                                                           identity.getName());
        PageMapEntry pme = (PageMapEntry)prc.getPageRepositoryMap().get(componentID);
        // There are two distinct misses. No component gives null, while a component without this
        // asset gives a PageAssetNotFound placeholder carrying the asset name.
        if (pme == null) {
            return null;
        }
        RepositoryObject repositoryObject = pme.getAsset(ndaai);
        if (repositoryObject == null) {
            repositoryObject = new PageAssetNotFound(ndaai.getName());
        }
        return repositoryObject;
    }

    /**
     * Rename an object in a PageRepository - not allowed.
     * @param connection the PageRepositoryConnection to use.
     * @param identity the RepositoryObjectIdentity of the object to rename.
     * @param newName the new name for the object.
     * @throws UnsupportedOperationException
     */
    protected void renameObjectImpl(RepositoryConnection connection, 
                                    RepositoryObjectIdentity identity,
                                    String newName) 
        throws RepositoryException
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot rename objects");
    }

    /**
     * Copy an object in a PageRepository - does nothing
     * @param connection the PageRepositoryConnection to use.
     * @param srcIdentity the RepositoryObjectIdentity of the object to copy.
     * @param dstIdentity the identity for the copy.
     */
    public void copyObject (RepositoryConnection connection, 
                            RepositoryObjectIdentity srcIdentity,
                            RepositoryObjectIdentity dstIdentity) 
        throws RepositoryException {
    }

    /**
     * Enumerate object identities in a PageRepository - not allowed.
     * @param connection the PageRepositoryConnection to use.
     * @param parent the RepositoryObjectIdentity of the parent.
     * @throws UnsupportedOperationException
     */
    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection connection, RepositoryObjectIdentity parent) 
        throws RepositoryException
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot enumerate " +
            "identities of objects");
    }

    /**
     * Retrieve multiple object identities from a PageRepository - not allowed.
     * @param connection the PageRepositoryConnection to use.
     * @param parent the RepositoryObjectIdentity of the parent.
     * @throws UnsupportedOperationException
     */
    public Collection retrieveObjectIdentities(
        RepositoryConnection connection, RepositoryObjectIdentity parent) 
        throws RepositoryException 
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot retrieve " +
            "multiple identities of objects");
    }

    /**
     * Remove the children from a PageRepository - does nothing.
     * @param connection the PageRepositoryConnection to use.
     * @param parent RepositoryObjectIdentity of children to remove.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, 
                                      RepositoryObjectIdentity parent) 
        throws RepositoryException {
    }
    
    /**
     * Actually retrieve NullDeviceImageAssets from a PageRepository.
     * @param connection the PageRepositoryConnection to use.
     * @param parent the identity of the owning component.
     * @return a Collection of NullDeviceImageAssets from the PageRepository.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection, 
                                           RepositoryObjectIdentity parent) 
        throws RepositoryException
    {
        PageRepositoryConnection prc =
            (PageRepositoryConnection) connection;
        List collection = new ArrayList();

        // The parent is used directly as the map key, so it must equal the component identity the
        // entry was stored under. An unknown parent yields the empty list.
        PageMapEntry pme = (PageMapEntry)prc.getPageRepositoryMap().get(parent);
        if (pme == null) {
            return Collections.EMPTY_LIST;
        }
        // The entry's asset map can hold assets of other classes. Only NullDeviceImageAsset
        // instances, subclasses included, are kept, in the asset map's iteration order.
        Collection values = pme.getAssetMap().values();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            Object rc = iterator.next();
            if (rc instanceof NullDeviceImageAsset) {
                collection.add(rc);
            }
        }

        if (collection.isEmpty()) {
          // An empty result is the shared, immutable EMPTY_LIST, so callers must not add to it. A
          // non-empty result is a fresh ArrayList.
          return Collections.EMPTY_LIST;
        } else {
          return (Collection) collection;
        }
    }

    /**
     * Rename children in a PageRepository - not allowed.
     * @param connection the PageRepositoryConnection to use.
     * @param srcParent the RepositoryObjectIdentity of the children to rename.
     * @param dstParent the new parent for the children.
     * @throws UnsupportedOperationException
     */
    protected void renameChildrenImpl(RepositoryConnection connection, 
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent) 
        throws RepositoryException
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot rename multiple objects");
    }

    /**
     * Lock an object in a PageRepository - not allowed.
     */
    public void lockObject (RepositoryConnection connection, 
                            RepositoryObjectIdentity identity)
        throws RepositoryException 
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot lock objects");
    }
    
    /**
     * Unlock an object in a PageRepository - not allowed.
     */
    public void unlockObject (RepositoryConnection connection, 
                              RepositoryObjectIdentity identity)
        throws RepositoryException 
    {
        throw new UnsupportedOperationException(
            "PageRepository cannot unlock objects");
    }
    
    /**
     * Class member cache
     */
    static Class nullDeviceImageAssetClass;
    /**
     * The checked ClassNotFoundException is turned into NoClassDefFoundError, so the lazy lookup
     * in getSupportedClass fits in a single expression.
     */
    static Class classForName(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException cnf) {throw new NoClassDefFoundError(cnf.getMessage());}
    }
    
}
