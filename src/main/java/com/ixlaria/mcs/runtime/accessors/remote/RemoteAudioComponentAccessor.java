package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * An accessor which retrieves AudioComponent element from the remote MCS
 * repository.
 * <p/>
 * This implementation simulates a caching accessor. It collects its cache
 * information from the
 * {@link com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection}.
 */
public class RemoteAudioComponentAccessor
        extends AbstractRemoteCachingAccessor {

    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors." +
            "remote.RemoteAudioComponentAccessor");

    /**
     * The collection containing references to the dependent accessors of this
     * object.
     */
    private Collection dependentAccessors;

    /**
     * Constructor.
     */
    public RemoteAudioComponentAccessor() {
        // This accessor owns its asset accessors.
        this.dependentAccessors = new ArrayList();
        // Each dependent receives this instance as its parent so that asset lookups route back
        // through this accessor's cache entries. RemoteAudioAssetAccessor only stores the
        // reference here, so passing this before construction finishes is not used until later.
        dependentAccessors.add(new RemoteAudioAssetAccessor(this));
        dependentAccessors.add(new RemoteDeviceAudioAssetAccessor(this));
    }

    // Javadoc inherited from super class.
    public Class getSupportedClass() {
        // The static field is shared by every instance. The first call loads AudioComponent, and a
        // missing class surfaces as NoClassDefFoundError.
        return audioComponentClass == null ?
                (audioComponentClass = classForName(
                        "com.ixlaria.mcs.components.AudioComponent")) :
                audioComponentClass;
    }

    // Javadoc inherited from super class.
    public Collection getDependentAccessors() {
        // This returns the live list built in the constructor, not a copy.
        return dependentAccessors;
    }

    // Javadoc inherited from super class.
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // Only AudioComponentIdentity is accepted. Any other identity type fails here with
        // ClassCastException.
        AudioComponentIdentity audioComponentIdentity =
                (AudioComponentIdentity) identity;
        // The connection must come from the remote repository; any other connection type throws
        // ClassCastException.
        RemoteRepositoryConnection remoteConnection =
                (RemoteRepositoryConnection) connection;

        // The connection answers with a map of component names to cache entries. A null map means
        // nothing could be fetched, which is reported as a missing entry.
        Map components =
                remoteConnection.getObjectFromRemoteConnection(identity);
        if (components == null) {
            return null;
        }

        // A name not present in the map yields null. The cast assumes every map value is a
        // RemoteCacheEntry.
        return (RemoteCacheEntry) components.get(identity.getName());
    }

    // Javadoc inherited from super class.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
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

    // Javadoc inherited from super class.
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // Components are served only as cache entries through retrieveCacheEntryImpl. Asking for
        // the object directly always throws.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve an object");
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
    // Javadoc inherited from super class.

    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Child assets are listed by the dependent asset accessors from this accessor's cache
        // entry, not here.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple objects");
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
     * The AudioComponent class, loaded lazily by getSupportedClass().
     */
    static Class audioComponentClass;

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
            // The checked exception becomes an Error, so getSupportedClass declares none. Only the
            // message is kept, not the original exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
