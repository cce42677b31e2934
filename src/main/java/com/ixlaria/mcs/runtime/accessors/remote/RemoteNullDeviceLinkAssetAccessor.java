/*
 * Read-only remote accessor for null device link assets. These assets are dependents held in the
 * cache entry of the link component that shares their project and name. Retrieval of one asset or
 * of a component's children obtains that entry from the parent link component accessor and reads
 * dependents from it, and both return null when the entry is missing. The asset class is resolved
 * once by reflection and cached in a static field read by getSupportedClass and
 * retrieveChildrenImpl. All mutation, rename, copy, lock, cache-entry and identity-listing methods
 * throw UnsupportedOperationException, and removeChildrenImpl does nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.LinkComponentIdentity;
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
 * Keeps only a reference to the parent link component accessor. Every successful read is served
 * from that accessor's cache entries.
 */
public class RemoteNullDeviceLinkAssetAccessor extends AbstractRemoteAccessor {

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(RemoteNullDeviceLinkAssetAccessor.class);

    /**
     * Used for exceptions.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(RemoteNullDeviceLinkAssetAccessor.class);

    /**
     * The collection of accessors on which this accessor depends.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that accesses all of the specific specialization types.
     */
    private RemoteLinkComponentAccessor parentAccessor;

    /**
     * Create a new null device link asset accessor.
     */
    public RemoteNullDeviceLinkAssetAccessor(
            RemoteLinkComponentAccessor parentAccessor) {

        // No null check is made here. A null parent surfaces later as a NullPointerException when
        // a retrieve method calls through it.
        this.parentAccessor = parentAccessor;
        // Uses the shared immutable empty list, so no dependent accessors are reported and
        // additions by callers throw UnsupportedOperationException.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // On first use, the class is looked up by name and stored in the static field. Subsequent
        // calls here and in retrieveChildrenImpl reuse it.
        return nullDeviceLinkAssetClass != null ? nullDeviceLinkAssetClass : (nullDeviceLinkAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceLinkAsset"));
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
        // Link assets have no separate cache entry; they live within their component's entry, so
        // this lookup is refused. The unchecked exception is not caught by handlers that catch
        // only RepositoryException.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve a cache entry");
    }

    // Javadoc inherited.
    protected void addObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // Adding is refused before the connection is used. The update, remove, rename and copy
        // methods behave the same way.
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
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get parent component identity
        RepositoryObjectIdentity parentIdentity =
                new LinkComponentIdentity(identity.getProject(),
                        identity.getName());

        // The identity built above shares the asset's project and name. For example, project P and
        // name "/links/home" become LinkComponentIdentity(P, "/links/home"), and that component's
        // entry is fetched.
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) parentAccessor;

        RemoteCacheEntry component = accessor.retrieveCacheEntry(
                connection, parentIdentity);

        // If the component is not cached, the asset is treated as absent and null is returned.
        if (component == null) {
            return null;
        }

        // The asset's own identity, not the component's, selects the dependent from the entry.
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
        // Enumeration is not offered. In this accessor, a component's link assets can be read only
        // through retrieveChildrenImpl.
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

    /**
     * Expects the identity of a link component. It is passed on unchanged, unlike in
     * retrieveObjectImpl, which derives the component identity from the asset identity.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Get the cacheEntry for the parent object
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) parentAccessor;

        RemoteCacheEntry component = accessor.retrieveCacheEntry(
                connection, parent);

        // Returns null rather than an empty collection when the parent has no entry.
        if (component == null) {
            return null;
        }
        // Get the children from the cached component.
        return component.getDependents(nullDeviceLinkAssetClass != null ? nullDeviceLinkAssetClass : (nullDeviceLinkAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceLinkAsset")));
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Moving children is refused, while removeChildrenImpl above returns without effect.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }

    // Javadoc inherited.
    public void lockObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Locking and unlocking both throw, so no lock is taken or released through this accessor.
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
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError that keeps its message, so
     * the class getters declare no checked exception. A missing class fails at first use.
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
     * Null until first resolved. It is static, so all instances share the single Class that
     * getSupportedClass or retrieveChildrenImpl stores first.
     */
    static Class nullDeviceLinkAssetClass;
}
