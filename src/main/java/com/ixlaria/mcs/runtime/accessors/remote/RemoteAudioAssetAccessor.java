package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.AudioComponentIdentity;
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
 * Accessor to manipulate a the remote audio asset object.
 * <p/>
 * This implementation simulates a caching accessor. It actually accesses the
 * parent accessor (i.e.RemoteAudioComponentAccessor) to query cache
 * information.
 */
public class RemoteAudioAssetAccessor
        extends AbstractCachingAccessor {

    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteAudioAssetAccessor");

    /**
     * The parent accessor.
     */
    private RemoteAudioComponentAccessor parentAccessor;

    /**
     * The collection containing references to the dependent accessors.
     * <p/>
     * This is an empty Collection object.
     */
    private Collection dependentAccessors;

    /**
     * Constructor.
     *
     * @param parentAccessor
     */
    public RemoteAudioAssetAccessor(
            RemoteAudioComponentAccessor parentAccessor) {
        // Asset lookups are answered from the component accessor's cache entries, so this must be
        // the RemoteAudioComponentAccessor that owns this accessor.
        this.parentAccessor = parentAccessor;
        // No accessor depends on audio assets. The shared empty list is immutable, so any attempt
        // to add to it throws UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited from super class.
    public Class getSupportedClass() {
        // The static field is shared by every instance. The first call loads AudioAsset, and later
        // calls reuse it. A missing class surfaces as NoClassDefFoundError from classForName.
        return audioAssetClass == null ?
                (audioAssetClass =
                        classForName("com.ixlaria.mcs.assets.AudioAsset")) :
                audioAssetClass;
    }

    // Javadoc inherited from super class.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited from super class.
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        // The parentAccessor do the real work.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve a cache entry");
    }

    // Javadoc inherited from super class.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // The remote repository is read-only. All writes fail with an unchecked exception instead
        // of a RepositoryException, so callers catching only RepositoryException will not
        // intercept them.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot add an object");
    }
    // Javadoc inherited from super class.

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot update an object");
    }
    // Javadoc inherited from super class.

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot remove an object");
    }

    /**
     * Retrieve an AudioAsset element from the remote MCS repository.
     * <p/>
     * First, we retrieve the owning AudioComponent element from the remote
     * repository and then find the retrieved oid in the component element.
     *
     * @param connection The repository connection.
     * @param identity   The AudioAssetIdentity (i.e. oid) corresponding to
     *                   the object to be
     *                   retrieved.
     * @return AudioAsset.
     * @throws RepositoryException
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // An asset is looked up under the same name as its owning component. The component
        // identity is built from the asset's name, and the asset is then picked out of that
        // component's dependents.
        RepositoryObjectIdentity parentIdentity =
                new AudioComponentIdentity(identity.getName());
        // This goes through the parent's retrieveCacheEntry because this class's own
        // retrieveCacheEntryImpl always throws. The cast holds because
        // RemoteAudioComponentAccessor extends AbstractRemoteCachingAccessor.
        RemoteCacheEntry component =
                ((AbstractRemoteCachingAccessor) (parentAccessor)).
                retrieveCacheEntry(connection, parentIdentity);
        // An unknown component means an unknown asset, reported as null rather than as an
        // exception.
        if (component == null) {
            return null;
        }

        return component.getDependent(identity);
    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename an object");
    }

    // Javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot copy an object");
    }
    // Javadoc inherited from super class.

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot enumerate identities");
    }
    // Javadoc inherited from super class.

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple identities");
    }
    // Javadoc inherited from super class.

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity
                                              parent)
            throws RepositoryException {
        // Intentionally left as no operation.
    }

    /**
     * Retrieve multiple AudioAsset elements.
     * <p/>
     * First, we retrieve the owning AudioComponent element from the remote
     * repository and then return all of its dependents.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Unlike retrieveObjectImpl, the parent identity is passed unchanged. It must therefore
        // already identify the owning audio component, because the component accessor casts it to
        // AudioComponentIdentity.
        RemoteCacheEntry component =
                ((AbstractRemoteCachingAccessor) (parentAccessor)).
                retrieveCacheEntry(connection, parent);
        // Callers get null, not an empty collection, when the component cannot be found.
        if (component == null) {
            return null;
        }

        return component.getDependents();
    }
    // Javadoc inherited from super class.

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }
    // Javadoc inherited from super class.

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot lock an object");
    }
    // Javadoc inherited from super class.

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot unlock an object");
    }

    /**
     * The AudioAsset class, loaded lazily by getSupportedClass().
     */
    static Class audioAssetClass;

    /**
     * Initializes the <code>class</code> instance(s).
     *
     * @param className the name of the class to load.
     * @return the class.
     */
    static Class classForName(String className) {
        try {
            // Class.forName also initialises the class on first load.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an Error, so getSupportedClass declares
            // no exception. Only the message is kept, not the original exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
