/*
 * Keeps button image components in the page map of a PageRepositoryConnection and reads them back.
 * Adding wraps a component in a PageMapEntry keyed by its identity, retrieval unwraps the entry
 * for one identity, and child listing unwraps every entry in the map. Update, remove, rename,
 * lock, unlock and identity enumeration throw UnsupportedOperationException. Every method that
 * touches the map casts the connection to PageRepositoryConnection, so any other connection type
 * fails with ClassCastException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ButtonImageComponentIdentity;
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
 * Accessor for operating button image components on pages.
 */
public class PageButtonImageComponentAccessor
        extends AbstractCachingAccessor {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.page.PageButtonImageComponentAccessor");

    /**
     * Collections.EMPTY_LIST is a shared immutable list, so a caller that tries to add a dependent
     * accessor gets UnsupportedOperationException.
     */
    private Collection dependentAccessors = Collections.EMPTY_LIST;

    /**
     * Constructs a new RepositoryAccessor instance.
     */
    public PageButtonImageComponentAccessor() {
    }

    /* javadoc Accessor interface */
    static Class buttonImageComponentClass;
    /**
     * Resolves ButtonImageComponent by name on the first call and caches it in the static field.
     * The check and the assignment are not synchronized, so two threads may both do the lookup on
     * a first call.
     */
    public Class getSupportedClass() {
        return buttonImageComponentClass == null ?
                (buttonImageComponentClass =
                        classForName("com.ixlaria.mcs.components.ButtonImageComponent")) :
                buttonImageComponentClass;
    }

    /* javadoc from Accessor */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // Throws ClassCastException if the object is not a ButtonImageComponent.
        ButtonImageComponent o = (ButtonImageComponent) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        // Map.put replaces any entry with an equal identity, so adding the same identity twice
        // keeps only the newer component in a fresh entry.
        pageConnection.
                getPageRepositoryMap().
                put(((ButtonImageComponentIdentity) ((AbstractRepositoryObject) o).getIdentity()),
                        new PageMapEntry(o));
    }

    /* javadoc from AbstractRepositoryAccessor */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // UnsupportedOperationException is unchecked, so callers that catch only
        // RepositoryException will not catch it; the same applies to the other unsupported
        // operations below.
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
        // The cast fails fast if an identity of another kind is passed.
        ButtonImageComponentIdentity id = (ButtonImageComponentIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        PageMapEntry pme =
                (PageMapEntry) pageConnection.getPageRepositoryMap().get(id);
        // An identity with no entry yields null, not an exception.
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
        // Components sit at the top level of the page map, so the only accepted parent is null.
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        List collection = new ArrayList();
        // Any non-null parent is rejected with IllegalArgumentException, even one that names an
        // existing component.
        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" +
                    parent + "'");
        }
        Map map = pageConnection.getPageRepositoryMap();
        // Collects the component of every entry without checking its type. Any entry in this map,
        // whatever kind of component it holds, ends up in the result.
        for (Iterator i=map.values().iterator(); i.hasNext();) {
            PageMapEntry o = (PageMapEntry) i.next();
            collection.add(o.getComponent());
        }
        // An empty result is the shared immutable EMPTY_LIST. A non-empty result is a new
        // ArrayList, so only non-empty results can be changed by the caller.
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
        // Turns the checked ClassNotFoundException into an Error, so getSupportedClass can call
        // this inside a conditional expression without declaring an exception.
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
