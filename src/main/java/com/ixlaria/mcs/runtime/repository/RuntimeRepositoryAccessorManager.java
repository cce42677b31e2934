/*
 * Builds and registers the object accessors that the runtime repository uses, one per supported
 * repository class. It is a lazily created singleton that holds the local and remote repositories
 * it was first built with. createAccessors loads each supported class by name, caching it in a
 * static field. It gets the shared RuntimeObjectAccessor for that class and registers component
 * accessors with their related asset accessors as dependents. Lookups for accessor kinds the
 * runtime does not support throw UnsupportedOperationException instead of returning an accessor.
 */
package com.ixlaria.mcs.runtime.repository;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.plugins.PolicyPreferencesRepositoryPlugin;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <p>Initialise the accessors required by the runtime repository.</p>
 */
public class RuntimeRepositoryAccessorManager
        extends RepositoryAccessorManager {
    /**
     * Used to uniquely identify this class for debugging.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryAccessorManager");

    /**
     * Set once by the constructor from the arguments of the first getSingleton call, so every
     * later use sees the repositories supplied then.
     */
    private AbstractRepository localRepository;
    private AbstractRepository remoteRepository;

    private RepositoryAccessorManager localManager;
    private RepositoryAccessorManager remoteManager;

    /**
     * Holds the one instance handed out by getSingleton; stays null until the first call.
     */
    private static RuntimeRepositoryAccessorManager singleton;

    /**
     * Cache of classes loaded by name in createAccessors. Each field starts null and is filled on
     * first use, so a later call to createAccessors passes the cached Class instead of loading it
     * again. The fields are static, so the cache is shared by every instance.
     */
    static Class assetGroupClass;
    static Class applicationPropertiesClass;

    static Class scriptAssetClass;
    static Class scriptComponentClass;
    static Class textAssetClass;
    static Class textComponentClass;
    static Class linkAssetClass;
    static Class linkComponentClass;
    static Class audioAssetClass;
    static Class deviceAudioAssetClass;
    static Class audioComponentClass;
    static Class buttonImageComponentClass;
    static Class chartAssetClass;
    static Class chartComponentClass;
    static Class dynamicVisualAssetClass;
    static Class dynamicVisualComponentClass;
    static Class convertibleImageAssetClass;
    static Class genericImageAssetClass;
    static Class deviceImageAssetClass;
    static Class imageComponentClass;
    static Class rolloverImageComponentClass;
    static Class deviceLayoutClass;
    static Class layoutClass;
    static Class deviceThemeClass;
    static Class themeClass;

    protected RuntimeRepositoryAccessorManager(Repository local,
                                               Repository remote) {
        // The casts require both arguments to be AbstractRepository instances; any other
        // Repository type fails here with a ClassCastException.
        localRepository = (AbstractRepository) local;
        remoteRepository = (AbstractRepository) remote;
    }

    /**
     * Creates the instance on the first call only. After that the arguments are ignored and the
     * same object is returned, so passing different repositories later has no effect.
     */
    public static RuntimeRepositoryAccessorManager getSingleton(Repository local,
                                                                Repository remote) {
        if (singleton == null) {
            singleton = new RuntimeRepositoryAccessorManager(local, remote);
        }

        return singleton;
    }

    // Javadoc inherited.
    protected void createAccessors() {
        // Reused for each component below. Each group starts with a new list that collects the
        // asset accessors, and that list is then passed as the dependent accessors of the
        // component accessor.
        Collection dependents;

        if (logger.isDebugEnabled()) logger.debug("Adding Runtime accessors");

        // AssetGroup
        addAccessor(RuntimeObjectAccessor.getRuntimeInstance(
                assetGroupClass == null ?
                assetGroupClass = loadClass("com.ixlaria.mcs.assets.AssetGroup") :
                assetGroupClass
                , Collections.EMPTY_LIST
                , null));

        // ApplicationProperties
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        applicationPropertiesClass == null ?
                        applicationPropertiesClass = loadClass(
                                "com.ixlaria.mcs.distributed.ApplicationProperties") :
                        applicationPropertiesClass
                        , Collections.EMPTY_LIST
                        , null));

        // ScriptAsset
        dependents = new ArrayList(2);
        // The asset accessor goes only into the dependents list here and is not given to
        // addAccessor, so it is reached through the ScriptComponent accessor built next. On the
        // first run scriptAssetClass is null, so the conditional assigns the loaded class and
        // passes it; on a later run the cached class is passed.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        scriptAssetClass == null ?
                        scriptAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.ScriptAsset") :
                        scriptAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // ScriptComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        scriptComponentClass == null ?
                        scriptComponentClass = loadClass(
                                "com.ixlaria.mcs.components.ScriptComponent") :
                        scriptComponentClass
                        , dependents, null));

        // TextAsset
        dependents = new ArrayList(2);
        // TextAsset is collected as the single dependent of the TextComponent accessor registered
        // below.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        textAssetClass == null ?
                        textAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.TextAsset") :
                        textAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // TextComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        textComponentClass == null ?
                        textComponentClass = loadClass(
                                "com.ixlaria.mcs.components.TextComponent") :
                        textComponentClass
                        , dependents, null));

        // LinkAsset
        dependents = new ArrayList(2);
        // LinkAsset is collected as the single dependent of the LinkComponent accessor registered
        // below.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        linkAssetClass == null ?
                        linkAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.LinkAsset") :
                        linkAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // LinkComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        linkComponentClass == null ?
                        linkComponentClass = loadClass(
                                "com.ixlaria.mcs.components.LinkComponent") :
                        linkComponentClass
                        , dependents, null));

        // AudioAsset and DeviceAudioAsset
        dependents = new ArrayList(2);
        // First of two asset accessors for the audio group; the list capacity of 2 matches
        // AudioAsset plus DeviceAudioAsset.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        audioAssetClass == null ?
                        audioAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.AudioAsset") :
                        audioAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // Second entry in the same list. AudioComponent therefore gets two dependents, in the
        // order AudioAsset then DeviceAudioAsset.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        deviceAudioAssetClass == null ?
                        deviceAudioAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.DeviceAudioAsset") :
                        deviceAudioAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // AudioComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        audioComponentClass == null ?
                        audioComponentClass = loadClass(
                                "com.ixlaria.mcs.components.AudioComponent") :
                        audioComponentClass
                        , dependents, null));

        // ButtonImageComponent
        dependents = new ArrayList(2);
        // ButtonImageComponent is registered with an empty dependents list, not with the list
        // created just above. That list is filled at the next step with the ChartAsset accessor
        // and then goes to ChartComponent.
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        buttonImageComponentClass == null ?
                        buttonImageComponentClass = loadClass(
                                "com.ixlaria.mcs.components.ButtonImageComponent") :
                        buttonImageComponentClass
                        , Collections.EMPTY_LIST
                        , null));

        // ChartAsset
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        chartAssetClass == null ?
                        chartAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.ChartAsset") :
                        chartAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // ChartComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        chartComponentClass == null ?
                        chartComponentClass = loadClass(
                                "com.ixlaria.mcs.components.ChartComponent") :
                        chartComponentClass
                        , dependents, null));

        // DynamicVisualAsset
        dependents = new ArrayList(2);
        // DynamicVisualAsset is collected as the single dependent of the DynamicVisualComponent
        // accessor registered below.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        dynamicVisualAssetClass == null ?
                        dynamicVisualAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.DynamicVisualAsset") :
                        dynamicVisualAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // DynamicVisualComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        dynamicVisualComponentClass == null ?
                        dynamicVisualComponentClass = loadClass(
                                "com.ixlaria.mcs.components.DynamicVisualComponent") :
                        dynamicVisualComponentClass
                        , dependents, null));

        // ConvertibleImageAsset, GenericImageAsset and DeviceImageAsset
        dependents = new ArrayList(3);
        // Capacity 3 matches the three image asset accessors added next. The order
        // ConvertibleImageAsset, GenericImageAsset, DeviceImageAsset is the order of
        // ImageComponent's dependents list.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        convertibleImageAssetClass == null ?
                        convertibleImageAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.ConvertibleImageAsset") :
                        convertibleImageAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // Second of the three image asset dependents.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        genericImageAssetClass == null ?
                        genericImageAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.GenericImageAsset") :
                        genericImageAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // Third of the three image asset dependents; after this the list holds three accessors.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        deviceImageAssetClass == null ?
                        deviceImageAssetClass = loadClass(
                                "com.ixlaria.mcs.assets.DeviceImageAsset") :
                        deviceImageAssetClass
                        , Collections.EMPTY_LIST
                        , null));

        // ImageComponent
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        imageComponentClass == null ?
                        imageComponentClass = loadClass(
                                "com.ixlaria.mcs.components.ImageComponent") :
                        imageComponentClass
                        , dependents, null));

        // RolloverImageComponent
        dependents = new ArrayList(2);
        // The list passed here is freshly created and nothing is added to it, so
        // RolloverImageComponent is registered with no dependents.
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        rolloverImageComponentClass == null ?
                        rolloverImageComponentClass = loadClass(
                                "com.ixlaria.mcs.components.RolloverImageComponent") :
                        rolloverImageComponentClass
                        , dependents, null));

        // Layout and Device Layout
        dependents = new ArrayList(2);
        // DeviceLayout is not registered itself; it becomes the dependent of the Layout accessor
        // registered below.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        deviceLayoutClass == null ?
                        deviceLayoutClass = loadClass(
                                "com.ixlaria.mcs.layouts.DeviceLayout") :
                        deviceLayoutClass
                        , Collections.EMPTY_LIST
                        , null));

        // Layout is registered with the DeviceLayout accessor as its only dependent and with no
        // hierarchical accessors.
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        layoutClass == null ?
                        layoutClass = loadClass(
                                "com.ixlaria.mcs.layouts.Layout") :
                        layoutClass
                        , dependents, null));

        // Theme and Device Theme
        dependents = new ArrayList(2);
        // DeviceTheme is collected as the single dependent of the Theme accessor registered below.
        dependents.add(
                RuntimeObjectAccessor.getRuntimeInstance(
                        deviceThemeClass == null ?
                        deviceThemeClass = loadClass(
                                "com.ixlaria.mcs.themes.DeviceTheme") :
                        deviceThemeClass
                        , Collections.EMPTY_LIST
                        , null));

        // The last registration; Theme gets the DeviceTheme accessor as its dependent. Because
        // getRuntimeInstance returns one shared accessor per class, running createAccessors again
        // registers the same objects.
        addAccessor(
                RuntimeObjectAccessor.getRuntimeInstance(
                        themeClass == null ?
                        themeClass = loadClass(
                                "com.ixlaria.mcs.themes.Theme") :
                        themeClass
                        , dependents, null));
    }

    /**
     * Get an instance of {@link RepositoryPluginDefinitionAccessor}.
     * <p>
     * This is not implemented on the runtime
     *
     * @return The accessor.
     */
    public RepositoryPluginDefinitionAccessor
    getRepositoryPluginDefinitionAccessor() {
        // Throws on every call. UnsupportedOperationException is unchecked, so callers are not
        // made to handle it at compile time and it travels up as a runtime failure.
        throw new UnsupportedOperationException(
                "RepositoryPluginDefinitionAccessor is not supported in the " +
                        "RuntimeRepository");
    }

    /**
     * Get An instance of {@link PolicyPreferencesRepositoryPlugin}.
     * <p>
     * Not implemented in the runtime.</p>
     *
     * @param connection     The connection.
     * @param repositoryName The repository name.
     * @return The plugin.
     */
    public PolicyPreferencesRepositoryPlugin
    getPolicyPreferencesRepositoryPlugin(RepositoryConnection connection,
                                         String repositoryName)
            throws RepositoryException {
        // Throws unconditionally, whatever connection and name are passed. It never reaches the
        // RepositoryException path even though the signature declares it.
        throw new UnsupportedOperationException(
                "PolicyPreferencesRepositoryPlugin is not supported in the " +
                        "RuntimeRepository");
    }

    // Javadoc inherited.
    public PluginAttributesRepositoryAccessor
    getPluginAttributesRepositoryAccessor() {
        // Throws on every call, the same as the other unsupported accessor lookups in this class.
        throw new UnsupportedOperationException(
                "PluginAttributesRepositoryAccessor is not supported in the " +
                        "RuntimeRepository");
    }

    /**
     * Get An instance of {@link DeviceRepositoryAccessor}.
     * <p>
     * This is not implemented in the runtime.</p>
     *
     * @return The accessor.
     */
    public DeviceRepositoryAccessor getDeviceRepositoryAccessor() {
        // Throws on every call; the runtime offers no device accessor through this manager.
        throw new UnsupportedOperationException(
                "DeviceRepositoryAccessor is not supported in the " +
                        "RuntimeRepository");
    }

    /**
     * Throws on every call; the runtime offers no user interface accessor through this manager.
     */
    public UserInterfaceRepositoryAccessor getUserInterfaceRepositoryAccessor() {
        throw new UnsupportedOperationException(
                "UserInterfaceRepositoryAccessor is not supported in the " +
                        "RuntimeRepository");
    }

    /**
     * Loads and initialises the named class through Class.forName, using the class loader that
     * loaded this class.
     */
    static Class loadClass(String className) {
        try {
            // A successful load returns the Class, which the callers in createAccessors store in
            // the matching static cache field.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into NoClassDefFoundError so the
            // conditional expressions in createAccessors need no try block. A missing class then
            // stops accessor creation at that point with an Error. Only the message is kept; the
            // original exception is not attached as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
