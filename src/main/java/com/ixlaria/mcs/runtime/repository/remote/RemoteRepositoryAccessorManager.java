package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.RepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.plugins.PolicyPreferencesRepositoryPlugin;
import com.ixlaria.mcs.runtime.accessors.remote.AbstractRemoteCachingAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteAssetGroupAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteAudioComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteButtonImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteChartComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteDynamicVisualComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteLayoutAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteLinkComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteRolloverImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteScriptComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteTextComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.remote.RemoteThemeAccessor;
import com.ixlaria.mcs.runtime.repository.remote.policycaches.GenericRemotePolicyCache;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A wrapper class around the RepositoryAccessorManager for remote repositories.
 */
public class RemoteRepositoryAccessorManager
        extends RepositoryAccessorManager {

    /**
     * Copyright marker string.
     */
    private static String mark =
        "(c) Example Vendor Ltd 2001. All Rights Reserved.";

    /**
     * Logger used in this class
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryAccessorManager");


    /**
     * The RepositoryAccessorManager which this RemoteRepositoryAccessorManager
     * "wraps" around.
     */
    private RepositoryAccessorManager wrappedRepositoryAccessorManager;

    /**
     * The singleton instance of this class.
     */
    private static RemoteRepositoryAccessorManager singleton;

    /**
     * The cache handed to the caching accessors as they are added.
     */
    private GenericRemotePolicyCache remoteCache;

    /**
     * Creates a manager wrapping the given RepositoryAccessorManager.
     *
     * @param ram The RepositoryAccessorManager to wrap
     */
    protected RemoteRepositoryAccessorManager(RepositoryAccessorManager ram) {
        wrappedRepositoryAccessorManager = ram;
    }

    /**
     * Gets the singleton <code>RemoteRepositoryAccessorManager</code>,
     * creating it on first use.
     *
     * @param repository Not used
     *
     * @return A <code>RemoteRepositoryAccessorManager</code>
     */
    public static RemoteRepositoryAccessorManager getSingleton(AbstractRepository repository) {
        // Created on the first call; later calls return the same instance whatever repository is
        // passed, and the wrapped manager is always null.
        if (singleton == null) {
            singleton =
                    new RemoteRepositoryAccessorManager(null);
        }

        return singleton;
    }

    /**
     * Sets the cache of the caching accessors; it is handed to them when they
     * are created.
     *
     * @param cache The cache
     */
    public void setRemoteCache(GenericRemotePolicyCache cache) {
        if (remoteCache == null) {
            remoteCache = cache;
        }
    }

    // javadoc inherited
    protected void addAccessor(RepositoryObjectAccessor accessor) {
        if (accessor instanceof AbstractRemoteCachingAccessor) {
            ((AbstractRemoteCachingAccessor) accessor).setRemoteCache(
                    remoteCache);
        }
        super.addAccessor(accessor);
    }

    // javadoc inherited
    protected void createAccessors() {

        if (logger.isDebugEnabled()) {
            logger.debug("Adding Remote accessors");
        }

        // Add accessors used for remote repositories
        addAccessor(new RemoteAssetGroupAccessor());
        // The remote accessors cover policies only. Device, plugin, preference and user-interface
        // access are refused by the methods below.
        addAccessor(new RemoteScriptComponentAccessor());
        addAccessor(new RemoteTextComponentAccessor());
        addAccessor(new RemoteLinkComponentAccessor());
        addAccessor(new RemoteLayoutAccessor());
        addAccessor(new RemoteAudioComponentAccessor());
        addAccessor(new RemoteButtonImageComponentAccessor());
        addAccessor(new RemoteChartComponentAccessor());
        addAccessor(new RemoteDynamicVisualComponentAccessor());
        addAccessor(new RemoteImageComponentAccessor());
        addAccessor(new RemoteRolloverImageComponentAccessor());
        addAccessor(new RemoteThemeAccessor());
    }

    /**
     * Not supported by remote repositories.
     *
     * @throws IllegalArgumentException always
     */
    public RepositoryPluginDefinitionAccessor
        getRepositoryPluginDefinitionAccessor() {
        // Fails at once with an unchecked exception, so the request never reaches the remote
        // server.
        throw new IllegalArgumentException(
            "Remote repository does not support PluginDefinition");
    }

    /**
     * Not supported by remote repositories.
     *
     * @param connection The repository connection to use.
     * @param repositoryName The repository name.
     * @throws IllegalArgumentException always
     */
    public PolicyPreferencesRepositoryPlugin
        getPolicyPreferencesRepositoryPlugin(RepositoryConnection connection,
                                             String repositoryName)
        throws RepositoryException {

        // Thrown although RepositoryException is declared, so a caller that catches only
        // RepositoryException will not catch this.
        throw new IllegalArgumentException(
            "Remote repository does not support PolicyPreferences");
    }

    /**
     * Not supported by remote repositories.
     *
     * @throws IllegalArgumentException always
     */
    public PluginAttributesRepositoryAccessor
        getPluginAttributesRepositoryAccessor() {
        // Fails at once with an unchecked exception rather than returning null.
        throw new IllegalArgumentException(
            "Remote repository does not support PluginAttributes");
    }

    /**
     * Not supported by remote repositories.
     *
     * @throws IllegalArgumentException always
     */
    public DeviceRepositoryAccessor
        getDeviceRepositoryAccessor() {
        // Device lookups must come from another repository; this call always throws.
        throw new IllegalArgumentException(
            "Remote repository does not support Devices");
    }

    /**
     * Not supported by remote repositories.
     *
     * @throws IllegalArgumentException always
     */
    public UserInterfaceRepositoryAccessor
        getUserInterfaceRepositoryAccessor() {
        // Fails at once with an unchecked exception rather than returning null.
        throw new IllegalArgumentException(
            "Remote repository does not support UserInteface");
    }
}
