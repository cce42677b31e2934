package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

/**
 * Convertible ImageAsset accessor for the Remote repository.
 */
public class RemoteConvertibleImageAssetAccessor
        extends AbstractCachingAccessor {

    /**
     * The logger we will use to issue messages
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.runtime.accessors.remote.RemoteConvertibleImageAssetAccessor");

    /**
     * List of dependent accessors (always empty).
     */
    private Collection dependentAccessors;

    /**
     * The reference to ImageComponent accessor. Used to retrieve
     * the parent component for this component.
     */
    private RemoteImageComponentAccessor parentAccessor;

    /**
     * The supported Class of this Accessor.
     */
    static Class convertibleImageAssetClass;

    /**
     * Constructor.
     *
     * @param parentAccessor <code>RemoteImageComponentAccessor</code> reference.
     */
    public RemoteConvertibleImageAssetAccessor(
                RemoteImageComponentAccessor parentAccessor) {

        // This reference must be non-null, because both lookups go through it.
        this.parentAccessor = parentAccessor;
        // This is the shared immutable empty list, so adding to what getDependentAccessors returns
        // throws UnsupportedOperationException. No accessor depends on an asset.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * @see com.ixlaria.mcs.accessors.Accessor#getSupportedClass
     */
    public Class getSupportedClass() {
        // The class is resolved lazily into a static field without a lock, so concurrent first
        // calls may each run the lookup for the same name.
        return convertibleImageAssetClass == null ?
                (convertibleImageAssetClass =
                loadClass("com.ixlaria.mcs.assets.ConvertibleImageAsset")) :
                convertibleImageAssetClass;
    }

    /**
     * @see CachingAccessor#getDependentAccessors
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // This accessor holds no cache entries of its own. Assets are reached as dependents of the
        // image component entry held by the parent accessor.
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "retrieve a cache entry");
    }

    // These are intentionally not implemented as this is a read only repository
    // accessor
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // These throw the unchecked UnsupportedOperationException, which a handler for
        // RepositoryException does not catch.
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "add an object");
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "remove an object");
    }

    /**
     * Retrieve the asset object for the supplied identity.
     *
     * The following algorithm will be used: <ul>
     * <li>Generate identity for parent ImageComponent from the name;</li>
     * <li>Retrieve image component for the parent identity, returning null
     * if there is none;</li>
     * <li>Return the dependent of the component matching the identity.</li>
     * </ul>
     *
     * @param connection The repository connection this request is part of
     * @param identity
     * @return the matching dependent, or null
     * @throws RepositoryException
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection,
                                                  RepositoryObjectIdentity
                                                  identity)
            throws RepositoryException {
        // Construct the identity for parent component from the name.
        RepositoryObjectIdentity parentIdentity =
                new ImageComponentIdentity(identity.getName());
        // The asset and its component share a name. For example, an asset named "/a/logo" is
        // looked up among the dependents of the image component "/a/logo".
        RemoteCacheEntry component = ((AbstractRemoteCachingAccessor)
                parentAccessor).retrieveCacheEntry(connection, parentIdentity);
        if (component == null) {
            // No component under that name means no asset either, so this returns null rather than
            // throwing.
            return null;
        }

        // The full asset identity selects the dependent, not only the name used to find the
        // component.
        return component.getDependent(identity);
    }

    // These are intentionally not implemented as this is a read only repository
    // accessor
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "rename an object");
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "copy an object");
    }

    public RepositoryEnumeration
            enumerateObjectIdentities(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "enumerate identities");
    }

    public Collection
            retrieveObjectIdentities(RepositoryConnection connection,
                                     RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "retrieve multiple identities");
    }

    /**
     * This does nothing instead of throwing, so removing children returns normally and changes
     * nothing.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    /**
     * Retrieve all dependents of the component for the supplied parent
     * identity.
     *
     * @param connection The repository connection this request is part of
     * @param parent
     * @return Collection of dependents, or null if there is no component
     * @throws RepositoryException
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // The parent is passed on unchanged, so it must already identify the image component.
        // Unlike retrieveObjectImpl, no identity is built from a name here.
        RemoteCacheEntry component = ((AbstractRemoteCachingAccessor)
                parentAccessor).retrieveCacheEntry(connection, parent);
        if (component == null) {
            // This gives null rather than an empty collection, so callers must check for null
            // before iterating.
            return null;
        }

        return component.getDependents();
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "rename multiple");
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "lock an object");
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RemoteRepository cannot " +
                "unlock an object");
    }

    // Loads the named class, turning a missing class into an error.
    static Class loadClass(String className) {
        try {
            // The checked exception becomes an Error, so a missing class surfaces on the first
            // getSupportedClass call, with only its message kept.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
