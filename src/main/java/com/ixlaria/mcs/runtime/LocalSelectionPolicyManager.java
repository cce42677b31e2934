package com.ixlaria.mcs.runtime;

import com.ixlaria.synergetics.cache.GenericCache;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the {@link SelectionPolicy policies} which should be used by MCS.
 *
 * <p>This can be used with local caches.</p>
 */
public class LocalSelectionPolicyManager extends SelectionPolicyManager {

    /**
     * The logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.LocalSelectionPolicyManager");

    /**
     * Map of <code>Class</code> instances to <code>Cache</code> instances.
     */
    private static Map caches = new HashMap();

    /**
     * Create an instance of this and create its selection policies.
     */
    public LocalSelectionPolicyManager() {
        // Make sure that the repository selections have all been created.
        createSelectionPolicies();
    }

    // Javadoc inherited.
    protected SelectedObjectCacher getCacher(Class supportedClass) {
        // No registered cache gives a null cacher, and that policy then runs without caching.
        SelectedObjectCacher cacher;
        GenericCache cache = getCache(supportedClass);
        if (cache == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("No cache configured for " + supportedClass);
            }
            cacher = null;
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Using cache " + cache + " for " +
                        supportedClass);
            }
            cacher = new LocalSelectedObjectCacher(cache);
        }
        return cacher;
    }

    /**
     * Create all the asset selection policy objects for use by MCS
     * based on the current configuration.
     */
    protected void createSelectionPolicies() {
        // We need to create generic device asset selection policies first
        // which may in turn use asset selection policies for some of the asset
        // types.
        DeviceAudioAssetSelectionPolicy daasp =
                new DeviceAudioAssetSelectionPolicy();
        // The device policy is built first because the generic policy is handed it at
        // construction.
        addSelectionPolicy(new AudioAssetSelectionPolicy(daasp));

        addSelectionPolicy(new ApplicationPropertiesSelectionPolicy());
        addSelectionPolicy(new ChartAssetSelectionPolicy());
        addSelectionPolicy(new DeviceLayoutSelectionPolicy());
        addSelectionPolicy(new DeviceThemeSelectionPolicy());
        addSelectionPolicy(new DynamicVisualAssetSelectionPolicy());

        DeviceImageAssetSelectionPolicy diasp =
            new DeviceImageAssetSelectionPolicy();
        GenericImageAssetSelectionPolicy giasp =
                new GenericImageAssetSelectionPolicy();
        ConvertibleImageAssetSelectionPolicy ciasp =
                new ConvertibleImageAssetSelectionPolicy();
        addSelectionPolicy(new ImageAssetSelectionPolicy(diasp, giasp, ciasp));
        addSelectionPolicy(new LinkAssetSelectionPolicy());
        addSelectionPolicy(new ScriptAssetSelectionPolicy());
        addSelectionPolicy(new TextAssetSelectionPolicy());

        // Cachers are attached only after every policy is added, using caches registered by that
        // time. Caches must therefore be set with setCache before this manager is built. An index
        // registered for a class this manager has no policy for is skipped.
        int count = SelectionPolicyManager.getMaximumIndex();
        for (int i = 0; i < count; i++) {
            AbstractSelectionPolicy policy =
                    (AbstractSelectionPolicy) getSelectionPolicy(i);
            if (policy == null) {
                continue;
            }
            Class supportedClass = policy.getSupportedClass();
            SelectedObjectCacher cacher = getCacher(supportedClass);
            policy.setSelectedObjectCacher(cacher);
        }
    }

    /**
     * Set the cache to use for objects of the specified class.
     *
     * @param supportedClass Class of the object that is cached using the cache.
     * @param cache          Cache to use to cache the asset selections.
     */
    public static void setCache(Class supportedClass, GenericCache cache) {
        // The map is static and shared by every manager, and it is not synchronised. A later call
        // for the same class replaces the earlier cache. A null cache is stored and later treated
        // as no cache.
        caches.put(supportedClass, cache);
    }

    /**
     * Get the cache to use for objects of the specified class.
     *
     * @param supportedClass Class of the object that is cached using the cache.
     * @return Cache to use to cache the asset selections.
     */
    public static GenericCache getCache(Class supportedClass) {
        return (GenericCache) caches.get(supportedClass);
    }
}
