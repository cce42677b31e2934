package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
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
 * The remote script asset accessor, returns a remote repository object, for a
 * remote repository asset.
 */
public class RemoteScriptAssetAccessor extends AbstractCachingAccessor {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.accessors.remote.RemoteScriptAssetAccessor");

    /**
     * The set of dependent accessors. There are none.
     */
    private Collection dependentAccessors;

    /**
     * The parent accessor, provided by whoever created this instance.
     */
    private RemoteScriptComponentAccessor parentAccessor;

    /**
     * Initializes this instance with the parent accessor.
     *
     * @param parentAccessor the parent to be provided by the caller.
     */
    public RemoteScriptAssetAccessor(RemoteScriptComponentAccessor parentAccessor) {
        // The parent is stored as given. Retrieval calls it later, so a null parent fails with
        // NullPointerException on the first lookup rather than here.
        this.parentAccessor = parentAccessor;
        // Immutable empty list: script assets have no dependents, and adding one through
        // getDependentAccessors throws.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Looked up once and cached in this class's own static field; a missing class surfaces as
        // NoClassDefFoundError.
        return scriptAssetClass == null
                ? scriptAssetClass =
                classForName("com.ixlaria.mcs.assets.ScriptAsset")
                : scriptAssetClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // JavaDoc inherited
    public RemoteCacheEntry retrieveCacheEntryImpl(RepositoryConnection connection,
                                                   RepositoryObjectIdentity identity)
            throws RepositoryException {

        // This is not supported
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve a cache entry");
    }

    /**
     * Writes are refused with an exception, not ignored, so the remote repository never appears
     * changed.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // This is not supported
        throw new UnsupportedOperationException(
                "RemoteRepository cannot add an object");
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot update an object");
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot remove an object");
    }

    /**
     * A script asset is never fetched on its own; it is taken from its parent component's cache
     * entry. The component is found by the asset's own name, so an asset named "menu" is looked up
     * as ScriptComponentIdentity("menu"). The cast of the parent always succeeds because
     * RemoteScriptComponentAccessor extends AbstractRemoteCachingAccessor.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        // the identity of the script component to which we are a dependent.
        RepositoryObjectIdentity parentIdentity =
                new ScriptComponentIdentity(identity.getName());

        // get the cache entry for the parent script component.
        RemoteCacheEntry component =
                ((AbstractRemoteCachingAccessor) parentAccessor).
                retrieveCacheEntry(connection, parentIdentity);

        // if the component does not exist, abort.
        if (component == null) {
            // No component under that name means no asset either; null reports it as not found.
            return null;
        }
        // get the dependent we are looking for from the parent.
        return component.getDependent(identity);
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename an object");
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot copy an object");
    }

    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection
                                                                   connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot enumerate identities");
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot retrieve multiple identities");
    }

    /**
     * Accepted silently; nothing is removed.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // ignore
    }

    /**
     * The parent identity goes to the parent accessor unchanged, so it must identify the script
     * component itself.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        // get the cache entry for the parent script component
        RemoteCacheEntry component =
                ((AbstractRemoteCachingAccessor) parentAccessor).
                retrieveCacheEntry(connection, parent);

        // if the cache entry is null, then return null
        if (component == null) {
            // Null, not an empty collection, when the component is missing, so callers must check
            // for null before iterating.
            return null;
        }

        // get all of the dependent assets of the script component
        return component.getDependents();
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot rename multiple");
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot lock an object");
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "RemoteRepository cannot unlock an object");
    }

    /**
     * The supported class.
     */
    static Class scriptAssetClass;

    /**
     * Get the class for the given name, and throw a NoClassDefFoundError
     * if it is not found
     *
     * @param className the name of the class to lookup
     * @return the class
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converted to an Error so getSupportedClass declares no checked exception; the cause
            // itself is not kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
