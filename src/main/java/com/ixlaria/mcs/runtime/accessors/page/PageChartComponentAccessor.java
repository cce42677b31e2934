/*
 * Stores chart components as top-level entries of a PageRepositoryConnection's page map, and owns
 * the PageChartAssetAccessor that attaches chart assets to those entries. The constructor creates
 * that asset accessor with a reference to this one and lists it as the sole dependent accessor.
 * Adding wraps a component in a new PageMapEntry under its identity, and retrieval unwraps the
 * entry for one identity. Child listing accepts only a null parent and returns every entry's
 * component. Update, remove, rename, lock, unlock and identity enumeration throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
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
 * Accessor for operating chart components on pages.
 */
public class PageChartComponentAccessor
        extends AbstractCachingAccessor {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageChartComponentAccessor");

    /**
     * A mutable list that getDependentAccessors returns as-is, so callers see and can change this
     * very list.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * Constructs a new RepositoryAccessor instance.
     */
    public PageChartComponentAccessor() {
        // The asset accessor receives this before construction has finished. That is harmless as
        // long as it only stores the reference, as its constructor does.
        this.dependentAccessors.add(new PageChartAssetAccessor(this));
    }

    /* javadoc Accessor interface */
    static Class chartComponentClass;
    /**
     * Resolves ChartComponent by name on first use and caches it in the static field, without
     * synchronization.
     */
    public Class getSupportedClass() {
        return chartComponentClass == null ?
                (chartComponentClass =
                        classForName("com.ixlaria.mcs.components.ChartComponent")) :
                chartComponentClass;
    }

    /* javadoc from Accessor */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // Throws ClassCastException if the object is not a ChartComponent.
        ChartComponent o = (ChartComponent) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        // Map.put replaces any entry under an equal identity with a new, empty PageMapEntry.
        // Assets live inside the entry, so re-adding a component drops the assets attached to it
        // before. Add each component before its assets and not again afterwards.
        pageConnection.
                getPageRepositoryMap().
                put((ChartComponentIdentity) ((AbstractRepositoryObject) o).getIdentity(),
                new PageMapEntry(o));
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // Unchecked exception, so callers catching only RepositoryException will not catch it; the
        // other unsupported operations behave the same way.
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
        // The cast rejects identities of other kinds before the lookup.
        ChartComponentIdentity id = (ChartComponentIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        PageMapEntry pme =
                (PageMapEntry) pageConnection.getPageRepositoryMap().get(id);
        // An identity with no entry yields null rather than an exception or a placeholder.
        if (pme == null) {
            return null;
        }
        return pme.getComponent();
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
        // Components are top-level entries, so any non-null parent is rejected with
        // IllegalArgumentException.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }
        Map map = pageConnection.getPageRepositoryMap();
        // Takes the component of every entry in the map with no type check, so any entry in this
        // map is included whatever kind of component it holds.
        for (Iterator i = map.values().iterator(); i.hasNext();) {
            PageMapEntry o = (PageMapEntry) i.next();
            collection.add(o.getComponent());
        }
        // Returns the shared immutable EMPTY_LIST when nothing was found; a non-empty result is a
        // new mutable ArrayList.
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
        // Turns ClassNotFoundException into NoClassDefFoundError so the lazy lookup in
        // getSupportedClass needs no throws clause.
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }                                                  
}
