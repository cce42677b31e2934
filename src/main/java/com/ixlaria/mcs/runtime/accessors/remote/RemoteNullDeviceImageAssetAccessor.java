/*
 * Read-only remote accessor for null device image assets. Each asset is found as a dependent
 * within the cache entry of the image component with the same project and name. Object lookup and
 * child lookup both fetch that entry through the parent image component accessor and then read
 * dependents from it, and both return null when the entry is absent. The asset class is loaded
 * once by reflection into a static field used by getSupportedClass and retrieveChildrenImpl. All
 * mutation, rename, copy, lock, cache-entry and identity-listing methods throw
 * UnsupportedOperationException, and removeChildrenImpl is a no-op.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

/**
 * Holds no data of its own beyond the parent accessor. Every successful read is answered from the
 * parent component's cache entry.
 */
public class RemoteNullDeviceImageAssetAccessor extends AbstractRemoteAccessor {

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(RemoteNullDeviceImageAssetAccessor.class);

    /**
     * Used for exceptions.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(RemoteNullDeviceImageAssetAccessor.class);

    /**
     * The collection of accessors on which this accessor depends.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that accesses all of the specific specialization types.
     */
    private RemoteImageComponentAccessor parentAccessor;

    /**
     * Create a new null device image asset accessor.
     *
     * @param parentAccessor The Remote Image Component Accessor
     */
    public RemoteNullDeviceImageAssetAccessor(
            final RemoteImageComponentAccessor parentAccessor) {

        // Stored without a null check. A null parent only fails later, with NullPointerException,
        // when a retrieve method calls retrieveCacheEntry through it.
        this.parentAccessor = parentAccessor;
        // The immutable shared empty list means this accessor declares no dependent accessors, and
        // callers cannot add to it.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The first call loads the class with Class.forName and stores it in the static field.
        // Every later call, including those from retrieveChildrenImpl, returns the stored value.
        return nullDeviceImageAssetClass != null ? nullDeviceImageAssetClass : (nullDeviceImageAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceImageAsset"));
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited.
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Image assets are kept inside their component's entry, so a cache entry for the asset
        // type alone is not served. The exception is unchecked and bypasses handlers that catch
        // only RepositoryException.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve a cache entry");
    }

    // Javadoc inherited.
    protected void addObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {

        // Writes are refused. This method throws before using the connection, as do the update,
        // remove, rename and copy methods.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot add an object");
    }

    // Javadoc inherited.
    protected void updateObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot update an object");
    }

    // Javadoc inherited.
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot remove an object");
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(
            final RepositoryConnection connection,
            final RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get parent component identity
        RepositoryObjectIdentity parentIdentity =
                new ImageComponentIdentity(identity.getProject(),
                        identity.getName());

        // The identity built above reuses the asset's project and name. For example, project P
        // with name "/img/logo" maps to ImageComponentIdentity(P, "/img/logo"), whose entry is
        // then fetched.
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) parentAccessor;

        RemoteCacheEntry component = accessor.retrieveCacheEntry(
                connection, parentIdentity);

        // No cached component means no asset, so the method returns null rather than throwing.
        if (component == null) {
            return null;
        }

        // The full asset identity is used to pick the dependent out of the component's entry.
        return component.getDependent(identity);
    }

    // Javadoc inherited.
    protected void renameObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            String newName)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename an object");
    }

    // Javadoc inherited.
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot copy an object");
    }

    // Javadoc inherited.
    public RepositoryEnumeration
            enumerateObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Identity enumeration is unsupported. Children are available here only through
        // retrieveChildrenImpl.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot enumerate identities");
    }

    // Javadoc inherited.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple identities");
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // The parent identity is passed to the parent accessor as given, with no conversion as in
        // retrieveObjectImpl, so callers must supply the image component's identity.
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) parentAccessor;

        RemoteCacheEntry component = accessor.retrieveCacheEntry(
                connection, parent);

        // An absent entry yields null, not an empty collection, so callers have to check for null.
        if (component == null) {
            return null;
        }

        // Dependents are requested with the image asset class, which is taken from the same lazily
        // set static field as getSupportedClass.
        return component.getDependents(nullDeviceImageAssetClass != null ? nullDeviceImageAssetClass : (nullDeviceImageAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceImageAsset")));
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Moving children is refused, while removeChildrenImpl above quietly returns.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }

    // Javadoc inherited.
    public void lockObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Neither locking nor unlocking is available through this accessor.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot lock an object");
    }

    // Javadoc inherited.
    public void unlockObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot unlock an object");
    }

    /**
     * Rethrows a ClassNotFoundException as an unchecked NoClassDefFoundError with the same
     * message, so the class getters declare no checked exception. A missing class fails at first
     * use.
     */
    private static  Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
            throw error;
        }
    }

    /**
     * Null until first resolved. Being static, it is shared across instances and filled by
     * whichever of getSupportedClass or retrieveChildrenImpl runs first.
     */
    static Class nullDeviceImageAssetClass;
}
