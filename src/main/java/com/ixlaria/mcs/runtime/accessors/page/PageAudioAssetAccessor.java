/*
 * Stores and reads audio assets inside the page-map entry of the audio component that owns them,
 * not as top-level map entries. An asset finds its owner by building an AudioComponentIdentity
 * from its project and its own name, so that component's entry must be in the map before the asset
 * is added. Retrieval tells a missing component (null) apart from a missing asset (a
 * PageAssetNotFound placeholder). Listing children returns the AudioAsset values from one
 * component's asset map. Update, remove, rename, lock, unlock and identity enumeration throw
 * UnsupportedOperationException; copy and child removal do nothing.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.AudioAssetIdentity;
import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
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

public class PageAudioAssetAccessor extends AbstractCachingAccessor {
    /**
     * The logging dispatcher for this class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageAudioAssetAccessor");


    /**
     * The list of accessors that this accessor depends on.
     */
    private Collection dependentAccessors;
    private PageAudioComponentAccessor parentAccessor;

    /**
     * Initialize an <code>AudioAssetAccessor</code>
     *
     * @param parentAccessor the accessor for the owning audio components
     */
    public PageAudioAssetAccessor(PageAudioComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // Shares the immutable empty list, so this accessor declares no dependents of its own;
        // PageAudioComponentAccessor lists it as one of its dependents.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Caches the AudioAsset Class in a static field on the first call, so later calls skip the
        // name lookup.
        return audioAssetClass == null ?
                (audioAssetClass =
                         classForName("com.ixlaria.mcs.assets.AudioAsset")) :
                audioAssetClass;
    }
    static Class audioAssetClass;

    // Javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                               RepositoryObject object)
            throws RepositoryException {
        AudioAsset o = (AudioAsset) object;
        // Any connection that is not a PageRepositoryConnection fails here with
        // ClassCastException.
        PageRepositoryConnection pageConnection = (PageRepositoryConnection)
            connection;

        // The owning component is the one of the same project and name. An asset named "intro"
        // attaches to the AudioComponentIdentity of its project named "intro".
        AudioComponentIdentity componentID = new AudioComponentIdentity
                (o.getProject(), ((AbstractRepositoryObject) o).getIdentity().getName());

        // Only the owning component's entry is looked up at the top level; the asset itself is
        // stored inside that entry.
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
                get(componentID);

        // Adding an asset before its component fails here with a RepositoryException naming the
        // asset, so components must be added first.
        if (pme == null) {
            throw new RepositoryException("Cannot find component for " +
                                          o);
        }

        // Keyed by the asset's own identity, the same key that retrieveObjectImpl later passes to
        // getAsset.
        pme.putAsset(((AbstractRepositoryObject) o).getIdentity(),
                o);
    }

    // Javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                  RepositoryObject updated)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    // Javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                  RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    // Javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be an AudioAssetIdentity; the cast happens before any lookup, so a
        // wrong type fails even when no component exists.
        AudioAssetIdentity id = (AudioAssetIdentity) identity;
        PageRepositoryConnection pageConnection = (PageRepositoryConnection)
                connection;
        // Same derivation as addObjectImpl, but from the identity rather than the object. An asset
        // identity with project P and name "jingle" looks up the component identity of P named
        // "jingle".
        AudioComponentIdentity componentID = new AudioComponentIdentity
            (identity.getProject(), identity.getName());
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
                get(componentID);

        // No component under that identity gives null, the same result the component accessor
        // returns for a miss.
        if (pme == null) {
            return null;
        }
        // Looked up by the full asset identity, matching the key that putAsset used when the asset
        // was added.
        RepositoryObject asset = pme.getAsset(id);
        if (asset == null) {
            // Component known but asset missing: return a placeholder.
            return new PageAssetNotFound(((AbstractRepositoryObjectIdentity)id).getName());
        }
        return asset;
    }

    // Javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    // Copying does nothing in the page repository.
    public void copyObject(RepositoryConnection srcConnection, RepositoryObjectIdentity srcIdentity, RepositoryObjectIdentity destName) throws RepositoryException {
    }

    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
        throw new UnsupportedOperationException("PageRepository cannot retrieve multiple identities of objects");
    }

    // Javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    // Javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                         RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection = (PageRepositoryConnection)
                connection;
        List collection = new ArrayList();
        // The parent is used directly as the page-map key, so it must be the owning component's
        // identity. Unlike the component and asset group accessors, no null check is made here,
        // and a parent with no entry yields the empty list.
        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
                get(parent);
        if (pme == null) {
            return Collections.EMPTY_LIST;
        }

        // Keeps only AudioAsset values; any other value in the component's asset map is skipped.
        for (Iterator i = pme.getAssetMap().values().iterator(); i.hasNext();) {
            Object o = i.next();
            if (o instanceof AudioAsset) {
                collection.add(o);
            }
        }
        // An empty result returns the shared immutable EMPTY_LIST, not the empty ArrayList, so
        // callers must not add to it.
        if (collection.isEmpty()) {
        	return Collections.EMPTY_LIST;
        }
        return collection;
    }

    // Javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity destParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lazy lookup in
     * getSupportedClass stays free of checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
