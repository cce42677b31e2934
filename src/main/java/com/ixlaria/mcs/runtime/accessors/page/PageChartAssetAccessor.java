/*
 * Stores chart assets inside the page map entry of the chart component they belong to, and reads
 * them back. The owning entry is found by building a ChartComponentIdentity from the asset's
 * project and name, so the component must already be in the same connection's map; otherwise
 * adding fails with RepositoryException. Retrieval tells two cases apart. It returns null when
 * there is no component entry, and a PageAssetNotFound placeholder when the component is present
 * but has no matching asset. Child listing returns only the ChartAsset values of one entry's asset
 * map. PageChartComponentAccessor creates this accessor and registers it as its dependent.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ChartAssetIdentity;
import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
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
 * Accessor for operating chart assets on pages.
 */
public class PageChartAssetAccessor
        extends AbstractCachingAccessor {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageChartAssetAccessor");

    /**
     * Set to the shared immutable empty list in the constructor, so this accessor has no
     * dependents of its own.
     */
    private Collection dependentAccessors;

    private PageChartComponentAccessor parentAccessor;

    /**
     * Constructs a new RepositoryAccessor instance.
     */
    public PageChartAssetAccessor(PageChartComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    /* javadoc Accessor interface */
    static Class chartAssetClass;
    /**
     * Resolves ChartAsset by name on first use and caches it in the static field, without
     * synchronization.
     */
    public Class getSupportedClass() {
        return chartAssetClass == null ?
                (chartAssetClass =
                        classForName("com.ixlaria.mcs.assets.ChartAsset")) :
                chartAssetClass;
    }

    /* javadoc from Accessor */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // Throws ClassCastException for anything other than a ChartAsset.
        ChartAsset o = (ChartAsset) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        // The asset's own name doubles as the component name. For example, an asset named "sales"
        // in project P is attached to the entry stored under ChartComponentIdentity(P, "sales").
        ChartComponentIdentity componentID =
            new ChartComponentIdentity(o.getProject(),
                        ((AbstractRepositoryObject) o).getIdentity().getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.
                getPageRepositoryMap().get(componentID);
        // A missing component is reported as a checked RepositoryException. Retrieval, by
        // contrast, just returns null for a missing component.
        if (pme == null) {
            throw new RepositoryException("Cannot find component for " + o);
        }
        // The asset is stored in the component's entry under the asset's own identity, which is
        // the key retrieveObjectImpl later passes to getAsset.
        pme.putAsset(((AbstractRepositoryObject) o).getIdentity(), o);
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // The cast to ChartAssetIdentity is done up front, so a wrong identity type fails before
        // any lookup.
        ChartAssetIdentity id = (ChartAssetIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        
        // Retrieve the PageMapEntry that contains the assets.
        ChartComponentIdentity componentID =
            new ChartComponentIdentity(identity.getProject(), identity.getName());
        // The component key is rebuilt from the asset identity's project and name, mirroring the
        // lookup in addObjectImpl.
        PageMapEntry pme =
                (PageMapEntry) pageConnection.getPageRepositoryMap().get(componentID);
        // No component entry means null, so callers can tell a missing component apart from a
        // missing asset.
        if (pme == null) {
            return null;
        }
        RepositoryObject asset = pme.getAsset(id);
        // When the component exists but the asset does not, a PageAssetNotFound built from the
        // asset name is returned instead of null. Callers therefore get a non-null object for any
        // asset of a known component.
        if (asset == null) {
            // Return an object which represents a missing asset.
            return new PageAssetNotFound(id.getName());
        } else {
            return asset;
        }
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /* javadoc from AbstractRepositoryAccessor */
    public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity
            srcIdentity, RepositoryObjectIdentity dstIdentity) throws RepositoryException {

    }

    // javadoc inherited 
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    // javadoc inherited 
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of objects");
    }

    // javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
    }

    /* javadoc from AbstractRepositoryAccessor */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        List collection = new ArrayList();

        // The parent is used directly as the page map key, so it must equal the identity under
        // which the chart component was added. Any parent with no entry gives an empty list.
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(parent);
        if (pme == null) {
            return Collections.EMPTY_LIST;
        }
        Iterator i = pme.getAssetMap().values().iterator();
        // Only ChartAsset values are kept, so any other objects in the same entry's asset map are
        // left out.
        while (i.hasNext()) {
            Object o = i.next();
            if (o instanceof ChartAsset) {
                collection.add(o);
            }
        }
        // An empty result is the shared immutable EMPTY_LIST, while a non-empty result is a new
        // mutable ArrayList.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            return collection;
        }
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    /* javadoc from AbstractRepositoryAccessor */
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    /* javadoc from AbstractRepositoryAccessor */
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }
    
    /**
     * Loads the named class, reporting a missing class as a
     * NoClassDefFoundError.
     */
    static Class classForName(String className){
        // Turns ClassNotFoundException into NoClassDefFoundError so getSupportedClass can call
        // this without a throws clause.
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
