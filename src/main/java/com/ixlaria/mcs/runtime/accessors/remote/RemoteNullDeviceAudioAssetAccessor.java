/*
 * Read-only remote accessor for null device audio assets. The assets are not stored on their own;
 * each one is found as a dependent inside the cache entry of the audio component that has the same
 * project and name. Single-object lookup and child lookup both ask the parent component accessor
 * for that cache entry and then read dependents from it, returning null when no entry exists. The
 * asset class is resolved by reflection once and kept in a static field shared by
 * getSupportedClass and retrieveChildrenImpl. All write, rename, copy, lock, cache-entry and
 * identity-listing operations throw UnsupportedOperationException, and removeChildrenImpl does
 * nothing.
 */
package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.components.AudioComponentIdentity;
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
 * Remote equivalent of the {@link NullDeviceAudioAssetAccessor}.
 */
public class RemoteNullDeviceAudioAssetAccessor extends AbstractRemoteAccessor {

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(RemoteNullDeviceAudioAssetAccessor.class);

    /**
     * Used for exceptions.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer
                (RemoteNullDeviceAudioAssetAccessor.class);

    /**
     * The collection of accessors on which this accessor depends.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that accesses all of the specific specialization types.
     */
    private RemoteAudioComponentAccessor parentAccessor;

    /**
     * Create a new null device audio asset accessor.
     *
     * @param parentAccessor The Remote Audio Component Accessor
     */
    public RemoteNullDeviceAudioAssetAccessor(
            RemoteAudioComponentAccessor parentAccessor) {

        // The parent is only stored here and is not checked for null. A null parent makes later
        // calls to retrieveObjectImpl and retrieveChildrenImpl fail with NullPointerException when
        // they call through it.
        this.parentAccessor = parentAccessor;
        // Collections.EMPTY_LIST is a shared immutable list. This accessor therefore reports no
        // dependent accessors, and any attempt by a caller to add to the returned collection
        // throws UnsupportedOperationException.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The first call resolves the class and stores it in the static field. Later calls, from
        // here or from retrieveChildrenImpl, reuse the stored Class without another lookup.
        return nullDeviceAudioAssetClass != null ? nullDeviceAudioAssetClass : (nullDeviceAudioAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceAudioAsset"));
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
        // Assets have no cache entry of their own, so a direct cache-entry lookup for this type is
        // refused. UnsupportedOperationException is unchecked and is not a RepositoryException, so
        // a caller that catches only RepositoryException will not catch it.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve a cache entry");
    }

    // Javadoc inherited.
    protected void addObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // Adding is not supported here. Like the other mutators, this method fails before the
        // connection is used.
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
                new AudioComponentIdentity(identity.getProject(),
                        identity.getName());

        // The identity built above keeps the asset's project and name. For example, an asset with
        // project P and name "/sounds/beep" is looked up under the audio component with project P
        // and name "/sounds/beep".
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) parentAccessor;

        RemoteCacheEntry component = accessor.retrieveCacheEntry(
                connection, parentIdentity);

        // A missing component entry means there is no asset, so the method returns null instead of
        // throwing.
        if (component == null) {
            return null;
        }

        // The asset's own identity, not the component identity, selects the matching dependent
        // from the component's entry.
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
        // Identity listing is refused. In this accessor, children can be reached only through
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

        // Unlike retrieveObjectImpl, this method passes the given parent identity to the parent
        // accessor unchanged, so it must already be the component's identity.
        AbstractRemoteCachingAccessor accessor =
                (AbstractRemoteCachingAccessor) parentAccessor;

        RemoteCacheEntry component = accessor.retrieveCacheEntry(
                connection, parent);

        // When the component has no cache entry, the method returns null rather than an empty
        // collection.
        if (component == null) {
            return null;
        }

        // Dependents are requested with the null device audio asset class. That class comes from
        // the same lazily filled static field that getSupportedClass uses.
        return component.getDependents(nullDeviceAudioAssetClass != null ? nullDeviceAudioAssetClass : (nullDeviceAudioAssetClass = classForName("com.ixlaria.mcs.assets.NullDeviceAudioAsset")));
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Moving children to another parent is refused, although removeChildrenImpl above returns
        // without error.
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }

    // Javadoc inherited.
    public void lockObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Locking and unlocking both throw, so no lock can be taken or released through this
        // accessor.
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
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the callers need no throws clause. A missing class therefore surfaces as an
     * Error on first use.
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
     * Null until the first lookup. Because the field is static, a single resolved Class is shared
     * by all instances and set by getSupportedClass or retrieveChildrenImpl, whichever runs first.
     */
    static Class nullDeviceAudioAssetClass;
}
