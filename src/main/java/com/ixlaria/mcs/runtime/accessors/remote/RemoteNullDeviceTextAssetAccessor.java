package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.assets.NullDeviceTextAsset;
import com.ixlaria.mcs.components.TextComponentIdentity;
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
 * A repository accessor for null device text assets in a remote repository.
 *
 * A repository can contain MCS assets, these assets are objects which may be
 * created, read, updated, and possibly deleted within a Repository. An accessor
 * must be implemented for every different type of asset, each different variant
 * of an asset must have a different accessor.
 *
 * This class provides the Text Asset data access for the remote repository
 */
public class RemoteNullDeviceTextAssetAccessor
        extends AbstractRemoteAccessor{
    /**
     * Used for logging.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(RemoteNullDeviceTextAssetAccessor.class);

    /**
     * Used for localisation of exceptions.
     */
    private final static ExceptionLocalizer exceptionLocalizer = 
            LocalizationFactory.createExceptionLocalizer(
                    RemoteNullDeviceTextAssetAccessor.class);

    /**
     * Contains any other data accessors that this accessor depends on.
     */
    private Collection dependentAccessors;

    /**
     * An accessor to the Text components in the remote repository
     */
    private RemoteTextComponentAccessor parentAccessor;

    /**
     * Construct a new RemoteNullDeviceTextAssetAccessor with the specified
     * parent accessor
     *
     * @param parentAccessor    The accessor for the NullDeviceText assets
     * dependent MCSTextComponent
     */
    public RemoteNullDeviceTextAssetAccessor(
        RemoteTextComponentAccessor parentAccessor) {

        // Store the parentAccessor
        this.parentAccessor = parentAccessor;

        // Initialise the dependent accessors to an empty list.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * @see RepositoryAccessor#getSupportedClass()
     */
    public Class getSupportedClass() {
        return NullDeviceTextAsset.class;
    }

    /**
     * @see RepositoryAccessor#getDependentAccessors()
     */
    public Collection getDependentAccessors() {
        // This is always the immutable empty list from the constructor, so callers cannot add to
        // it.
        return dependentAccessors;
    }

    /**
     * @see RepositoryAccessor#retrieveCacheEntryImpl(RepositoryConnection, RepositoryObjectIdentity)
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // This accessor holds no cache entries itself; they belong to the parent text component
        // accessor.
        throw new UnsupportedOperationException(
               "RemoteRepository cannot retrieve a cache entry");
    }

    /**
     * @see AbstractRepositoryAccessor#addObjectImpl(RepositoryConnection, RepositoryObject)
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The remote repository is only read here. Every write operation fails with the unchecked
        // UnsupportedOperationException rather than a RepositoryException.
        throw new UnsupportedOperationException(
               "RemoteRepository cannot add an object");
    }

    /**
     * @see AbstractRepositoryAccessor#updateObjectImpl(RepositoryConnection, RepositoryObject)
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException(
               "RemoteRepository cannot update an object");
    }

    /**
     * @see AbstractRepositoryAccessor#removeObjectImpl(RepositoryConnection, RepositoryObjectIdentity)
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
               "RemoteRepository cannot remove an object");
    }

    /**
     * @see AbstractRepositoryAccessor#retrieveObjectImpl(RepositoryConnection, RepositoryObjectIdentity)
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection,
                                                  RepositoryObjectIdentity
            identity)
            throws RepositoryException {

        // Get the identity of the parent text component
        RepositoryObjectIdentity parentIdentity =
                new TextComponentIdentity(identity.getProject(),
                        identity.getName());

        // The text asset is read as a dependent of its parent text component's cache entry, found
        // by the asset's own project and name. The cast requires the parent accessor to be an
        // AbstractRemoteCachingAccessor; otherwise a ClassCastException is thrown.
        RemoteCacheEntry cacheEntry =
                ((AbstractRemoteCachingAccessor) parentAccessor).
                        retrieveCacheEntry(connection, parentIdentity);


        // If the parent component has no cache entry, null is returned instead of an exception,
        // and callers must read null as not found.
        return cacheEntry == null ? null :
                cacheEntry.getDependent(identity);
    }

    /**
     * @see AbstractRepositoryAccessor#renameObjectImpl(RepositoryConnection, RepositoryObjectIdentity, String)
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        throw new UnsupportedOperationException(
               "RemoteRepository cannot rename an object");
    }

    /**
     * @see AbstractRepositoryAccessor#copyObject(RepositoryConnection, RepositoryObjectIdentity, RepositoryObjectIdentity)
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
               "RemoteRepository cannot copy an object");
    }

    /**
     * @see AbstractRepositoryAccessor#enumerateObjectIdentities(RepositoryConnection, RepositoryObjectIdentity)
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
               "RemoteRepository cannot enumerate identities");
    }

    /**
     * @see AbstractRepositoryAccessor#retrieveObjectIdentities(RepositoryConnection, RepositoryObjectIdentity)
     */
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException("RemoteRepository cannot retrieve multiple identities");
    }

    /**
     * Does nothing.
     *
     * @see AbstractRepositoryAccessor#removeChildrenImpl(RepositoryConnection, RepositoryObjectIdentity)
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    /**
     * @see AbstractRepositoryAccessor#retrieveChildrenImpl(RepositoryConnection, RepositoryObjectIdentity)
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        RemoteCacheEntry cacheEntry = ((AbstractRemoteCachingAccessor)
                parentAccessor).retrieveCacheEntry(connection, parent);
        // The parent identity goes straight to the parent accessor as the cache key, so it must be
        // an identity that accessor can resolve. Only dependents of the NullDeviceTextAsset class
        // are returned. The class is looked up by name on the first call and kept in the static
        // field afterwards. A missing parent entry gives null, not an empty collection.
        return cacheEntry == null ? null : cacheEntry.getDependents(
        nullDeviceTextAssetClass == null ?
        (nullDeviceTextAssetClass =
        loadClass("com.ixlaria.mcs.assets.NullDeviceTextAsset"))
        : nullDeviceTextAssetClass
        );
    }

    /**
     * @see AbstractRepositoryAccessor#renameChildrenImpl(RepositoryConnection, RepositoryObjectIdentity, RepositoryObjectIdentity)
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
               "RemoteRepository cannot rename multiple");
    }
    /**
     * Locking is not supported for remote assets, and this call always throws.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot lock an object");
    }

    /**
     * Unlocking always throws as well, matching lockObject.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot unlock an object");
    }
    /**
     * Null until the first call to retrieveChildrenImpl fills it in.
     */
    static Class nullDeviceTextAssetClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need not
     * declare it. Only the message of the original exception is kept.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
