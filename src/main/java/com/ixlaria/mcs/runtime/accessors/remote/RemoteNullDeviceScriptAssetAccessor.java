package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.assets.NullDeviceScriptAsset;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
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
 * A repository accessor for null device script assets in a remote repository.
 *
 * A repository can contain MCS assets, these assets are objects which may be
 * created, read, updated, and possibly deleted within a Repository. An accessor
 * must be implemented for every different type of asset, each different variant
 * of an asset must have a different accessor.
 *
 * This class provides the Script Asset data access for the remote repository.
 */
public class RemoteNullDeviceScriptAssetAccessor
        extends AbstractRemoteAccessor{
    /**
     * Used for logging.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(RemoteNullDeviceScriptAssetAccessor.class);

    /**
     * Used for localisation of exceptions.
     */
    private final static ExceptionLocalizer exceptionLocalizer = 
            LocalizationFactory.createExceptionLocalizer(
                    RemoteNullDeviceScriptAssetAccessor.class);

    /**
     * Contains any other data accessors that this accessor depends on.
     */
    private Collection dependentAccessors;

    /**
     * An accessor to the Script components in the remote repository
     */
    private RemoteScriptComponentAccessor parentAccessor;

    /**
     * Construct a new RemoteNullDeviceScriptAssetAccessor with the specified
     * parent accessor
     *
     * @param parentAccessor    The accessor for the NullDeviceScript assets
     * dependent MCSScriptComponent
     */
    public RemoteNullDeviceScriptAssetAccessor(
        RemoteScriptComponentAccessor parentAccessor) {

        // Store the parentAccessor
        this.parentAccessor = parentAccessor;

        // Initialise the dependent accessors to an empty list.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * @see RepositoryAccessor#getSupportedClass()
     */
    public Class getSupportedClass() {
        return NullDeviceScriptAsset.class;
    }

    /**
     * @see RepositoryAccessor#getDependentAccessors()
     */
    public Collection getDependentAccessors() {
        // This is always the immutable empty list set in the constructor, so callers cannot add
        // accessors to it.
        return dependentAccessors;
    }

    /**
     * @see RepositoryAccessor#retrieveCacheEntryImpl(RepositoryConnection, RepositoryObjectIdentity)
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Cache entries come from the parent script component accessor, so this accessor never
        // builds one of its own.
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

        // Get the identity of the parent script component
        RepositoryObjectIdentity parentIdentity =
                new ScriptComponentIdentity(identity.getProject(),
                        identity.getName());

        // The asset is not fetched on its own. It is looked up as a dependent in the cache entry
        // of its parent script component, which shares the asset's project and name. The cast
        // requires the parent accessor to be an AbstractRemoteCachingAccessor; otherwise a
        // ClassCastException is thrown.
        RemoteCacheEntry cacheEntry =
                ((AbstractRemoteCachingAccessor) parentAccessor).
                        retrieveCacheEntry(connection, parentIdentity);


        // A missing parent entry gives null rather than an exception, so callers must treat null
        // as not found.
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
        // The parent identity is used unchanged as the cache key, so the caller must pass an
        // identity the parent accessor can look up. Only dependents of the NullDeviceScriptAsset
        // class are returned. The class is resolved by name on the first call and kept in the
        // static field for later calls. A missing parent entry gives null, not an empty
        // collection.
        return cacheEntry == null ? null : cacheEntry.getDependents(
        nullDeviceScriptAssetClass == null ?
        (nullDeviceScriptAssetClass =
        loadClass("com.ixlaria.mcs.assets.NullDeviceScriptAsset"))
        : nullDeviceScriptAssetClass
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
    static Class nullDeviceScriptAssetClass;
    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, so callers need not declare it. Only the message of the original
     * exception is carried over.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
