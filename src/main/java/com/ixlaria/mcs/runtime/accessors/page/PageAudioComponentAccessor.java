/*
 * Stores and reads audio components as top-level entries of the page repository map, each wrapped
 * in a new PageMapEntry under its AudioComponentIdentity. It also creates the asset accessors that
 * store assets inside those entries. Retrieval returns the entry's component or null, and listing
 * children takes a null parent and returns the component of every map entry. Update, remove,
 * rename, lock, unlock and identity enumeration throw UnsupportedOperationException, while copy
 * and child removal are no-ops.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentity;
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

public class PageAudioComponentAccessor extends AbstractCachingAccessor {
    /**
     * The logging dispatcher for this class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageAudioComponentAccessor");


    /**
     * The list of accessors that this accessor depends on.
     */
    private Collection dependentAccessors;

    /**
     * Initialize an <code>AudioComponentAccessor</code>
     */
    public PageAudioComponentAccessor() {
        // A mutable list, unlike the asset accessors' shared empty list, because this accessor
        // owns two dependents.
        dependentAccessors = new ArrayList();
        // Both dependents receive this instance as their parent accessor. The audio asset accessor
        // is added first, so it comes first when the collection is iterated.
        dependentAccessors.add(new PageAudioAssetAccessor(this));
        dependentAccessors.add(new PageDeviceAudioAssetAccessor(this));
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // The first call loads AudioComponent by name into the static field, and every later call
        // returns that cached Class.
        return audioComponentClass == null ?
                (audioComponentClass =
                         classForName("com.ixlaria.mcs.components.AudioComponent")) :
                audioComponentClass;
    }
    static Class audioComponentClass;

    // Javadoc inherited
    public Collection getDependentAccessors() {
        // Returns the live ArrayList itself, so a caller that changes the collection changes this
        // accessor's dependents.
        return dependentAccessors;
    }

    // Javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                               RepositoryObject object)
            throws RepositoryException {
        // The object must be an AudioComponent and the connection a PageRepositoryConnection, or
        // these casts throw ClassCastException.
        AudioComponent o = (AudioComponent) object;
        PageRepositoryConnection pageConnection = (PageRepositoryConnection)
                connection;

        // Map.put replaces any entry already under this identity with a fresh PageMapEntry. Assets
        // that PageAudioAssetAccessor stored in the old entry can then no longer be reached
        // through the map.
        pageConnection.getPageRepositoryMap().
                put((AudioComponentIdentity) ((AbstractRepositoryObject) o).getIdentity(),
                        new PageMapEntry(o));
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
        // The identity must be an AudioComponentIdentity, the same key type that addObjectImpl
        // stores under.
        AudioComponentIdentity id = (AudioComponentIdentity) identity;
        PageRepositoryConnection pageConnection = (PageRepositoryConnection)
                connection;

        PageMapEntry pme = (PageMapEntry) pageConnection.getPageRepositoryMap().
                get(id);
        // A miss returns null rather than throwing, so callers must check the result.
        if (pme == null) {
            return null;
        }
        return pme.getComponent();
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

        // Only a null parent is accepted, since components are listed from the whole page map. Any
        // other value throws IllegalArgumentException with that value in the message.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }
        Map map = pageConnection.getPageRepositoryMap();
        // Every map value must be a PageMapEntry or the cast fails. The component is added without
        // checking that it is an AudioComponent.
        for (Iterator i=map.values().iterator(); i.hasNext();) {
            PageMapEntry pme = (PageMapEntry) i.next();
            collection.add(pme.getComponent());
        }
        // An empty map yields the shared immutable EMPTY_LIST, so the returned collection can be
        // modified only when it is non-empty.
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
     * Converts ClassNotFoundException into NoClassDefFoundError, keeping only the message, so
     * getSupportedClass can call it without a throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
