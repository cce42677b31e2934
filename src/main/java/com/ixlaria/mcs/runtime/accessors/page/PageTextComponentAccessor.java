/*
 * Keeps TextComponent objects for a page-scoped repository connection, each wrapped in its own
 * PageMapEntry and stored in the connection's page repository map under its TextComponentIdentity.
 * The dependent PageTextAssetAccessor attaches text assets to these same entries, so a component
 * must be added here before any of its assets can be added. Retrieval reads an entry back by
 * identity, and listing children returns the component of each entry in the map. Copy and child
 * removal do nothing, while update, remove, rename, lock, unlock and identity listing all throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.page.PageMapEntry;
import com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Text Component Accessor for Page based requests.
 */
public class PageTextComponentAccessor
        extends AbstractPageAccessor {
    /**
     * The logger used to log messages.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(PageTextComponentAccessor.class);

    /**
     * The exception localizer used to localize exception messages.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(PageTextComponentAccessor.class);

    /**
     * A Collection of dependent object accessors.
     */
    private Collection dependentAccessors;

    /**
     * Construct a PageTextComponentAccessor initializing the
     * dependent accessor appropriately.
     */
    public PageTextComponentAccessor() {
        // Built once per instance; getDependentAccessors returns this mutable list itself.
        dependentAccessors = new ArrayList();
        // The text asset accessor gets this instance as its parent and is listed ahead of the
        // null-device text asset accessor.
        dependentAccessors.add(new PageTextAssetAccessor(this));
        dependentAccessors.add(new PageNullDeviceTextAssetAccessor(this));
    }

    /**
     * Overrides the getSupportedClass method
     */
    public Class getSupportedClass() {
        // Names TextComponent as the class of object this accessor handles.
        return TextComponent.class;
    }

    /**
     * Overrides the getDependentAccessors method.
     */
    public Collection getDependentAccessors() {
        // Returns the constructor's list directly, not a copy.
        return dependentAccessors;
    }

    /**
     * Overrides the addObjectImpl method
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // The casts throw ClassCastException unless the object is a TextComponent and the
        // connection is a PageRepositoryConnection.
        TextComponent o = (TextComponent) object;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        // The entry created here is where PageTextAssetAccessor later puts assets; adding an equal
        // identity again replaces it, and assets put into the old entry are not carried over to
        // the new one.
        pageConnection.getPageRepositoryMap().put(
                (TextComponentIdentity) o.getIdentity(), new PageMapEntry(o));
    }

    /**
     * Updating is refused with UnsupportedOperationException.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot update objects");
    }

    /**
     * Removal is refused, so components are only added or replaced.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot remove objects");
    }

    /**
     * Reads the entry stored under this identity and returns the component it wraps.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a TextComponentIdentity, the key type that addObjectImpl uses.
        TextComponentIdentity id = (TextComponentIdentity) identity;
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        PageMapEntry pme = (PageMapEntry)
                pageConnection.getPageRepositoryMap().get(id);
        // An unknown identity gives null, not an exception.
        if (pme == null) {
            return null;
        }
        return pme.getComponent();
    }

    /**
     * Renaming is not supported and throws.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename objects");
    }

    /**
     * Copy silently does nothing, so callers receive no error and no copy.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        //No-op, copy is not supported
    }

    /**
     * Identity enumeration is not supported; only retrieveChildrenImpl lists contents.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot enumerate identities of objects");
    }

    /**
     * Retrieving several identities at once is refused.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot retrieve multiple identities of " +
                "objects");
    }

    /**
     * Removing children leaves the map as it is.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        //No-op
    }

    /**
     * Returns the component of each entry in the connection's map, in the map's iteration order,
     * whichever accessor stored that entry.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        PageRepositoryConnection pageConnection =
                (PageRepositoryConnection) connection;
        List collection = new ArrayList();
        Map map;
        Iterator i;
        PageMapEntry o;

        // Text components have no parent, so any non-null parent throws IllegalArgumentException
        // that names it.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is " +
                                               "'" + parent + "'");
        } else {
            map = pageConnection.getPageRepositoryMap();

            for (i = map.values().iterator(); i.hasNext();) {
                o = (PageMapEntry)i.next();
                collection.add(o.getComponent());
            }
        }
        // An empty map gives the shared immutable EMPTY_LIST; otherwise a new ArrayList is
        // returned, so callers must treat the result as read-only.
        if (collection.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        return collection;
    }

    /**
     * Renaming a group of children is not supported.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot rename multiple objects");
    }

    /**
     * Locking is not supported for text components.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot lock objects");
    }

    /**
     * Unlocking throws just as locking does.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PageRepository cannot unlock objects");
    }

}
