/*
 * Builds the set of repository object accessors for the IMD repository. At construction it takes
 * one accessor, the one for the application properties class, from the local repository's accessor
 * manager and wraps it. createAccessors registers IMD object accessors for the asset group and for
 * each component class, giving each component the accessors of its asset classes as dependents.
 * The plugin definition, policy preferences, plugin attributes, device, layout and user interface
 * accessors are not built here: each of those getters forwards to the local manager. Classes are
 * loaded by name on first use and cached in static fields shared by every instance, and a missing
 * class surfaces as a NoClassDefFoundError.
 */
package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.RepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.plugins.PolicyPreferencesRepositoryPlugin;
import com.ixlaria.mcs.runtime.accessors.imd.IMDLocalAccessorWrapper;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Repository accessor manager that creates the accessors for the IMD
 * repository. Local objects are accessed through the accessor manager of
 * the local repository.
 *
 */
public class IMDRepositoryAccessorManager extends RepositoryAccessorManager {
    private static String mark =
            "(c) Sample Software Co 2001. All Rights Reserved.";

    /**
     * Logger for debug output
     */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.runtime.repository.imd.IMDRepositoryAccessorManager");


    /** The wrapped local repository
     */
    private Repository localRepository;

    /** The wrapped pages repository
     */
    private Repository pageRepository;

    /** The wrapped localmanager
     */
    private RepositoryAccessorManager localManager;

    /** Singleton instance
     */
    private static IMDRepositoryAccessorManager singleton;


    /**
     * The local repository must be an AbstractRepository, because it is cast to one to look up its
     * accessor manager. The page repository is only stored.
     */
    protected IMDRepositoryAccessorManager(Repository local,
                                           Repository page) {
        localRepository = local;
        pageRepository = page;
        // The local accessor manager supplies the accessors used to
        // access local objects.
        localManager = RepositoryHelper.getRepositoryAccessorManager(
                (AbstractRepository) localRepository);
        // Runs last so that localManager is already set, since the method reads an accessor from
        // it; called before that assignment, it would throw a NullPointerException.
        createLocalRepositoryAccessors();
    }

    /**
     * Lazily creates the shared instance on the first call. Every later call returns that same
     * instance and ignores its arguments, so the repositories passed first decide which local
     * manager all callers share.
     */
    public static IMDRepositoryAccessorManager getSingleton(
            Repository local, Repository page) {
        if (singleton == null) {
            singleton = new IMDRepositoryAccessorManager(local, page);
        }
        return singleton;
    }

    /**
     * Add the accessors required to access the local repository to the
     * accessor manager. These are accessed via the local accessor manager.
     */
    protected void createLocalRepositoryAccessors() {
        // Only the application properties accessor is taken from the local
        // repository.
        RepositoryObjectAccessor accessor = new IMDLocalAccessorWrapper(
                localManager.getAccessor(
                        getAccessorIndex(
                                applicationPropertiesClass == null ?
                                        (applicationPropertiesClass =
                                                classForName("com.ixlaria." +
                                                "mcs.distributed." +
                                                "ApplicationProperties")) :
                                        applicationPropertiesClass)));
        // The class is loaded once and kept in applicationPropertiesClass. The index that this
        // manager's getAccessorIndex gives for the class is used to fetch the local manager's
        // accessor. Registering the wrapped result makes the application properties accessor
        // available from this manager as well.
        addAccessor(accessor);
    }

    /**
     * Register the IMD accessors for the asset group and the components,
     * each component with the accessors of its assets as dependents.
     */
    protected void createAccessors() {
        // The check only skips the logging call when debug output is off, since the message itself
        // is a constant.
        if (logger.isDebugEnabled()) {
            logger.debug("Adding IMD accessors");
        }
        // Only the asset group and the component accessors are passed to addAccessor. The asset
        // accessors are reachable only through these dependent lists, and the capacity of 2 is
        // just the starting size of the list.
        Collection dependents = new ArrayList(2);

        // The asset group accessor is registered first, with an empty dependent list and a null
        // third argument. Every class argument in this method follows the same pattern: while the
        // static field is null the class is loaded with classForName and stored, otherwise the
        // stored class is reused.
        addAccessor(
                IMDAssetGroupAccessor.getAssetGroupInstance(assetGroupClass ==
                null ? (assetGroupClass = classForName("com.ixlaria.mcs."
                            + "assets.AssetGroup"))
			     : assetGroupClass,
                 Collections.EMPTY_LIST,
                null));

        // The script asset accessor becomes the only dependent of the script component accessor
        // registered next.
        dependents.add(IMDObjectAccessor.getRuntimeInstance(scriptAssetClass == null ?
                                                           (scriptAssetClass =
                classForName("com.ixlaria.mcs.assets.ScriptAsset"))
			     : scriptAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));

        addAccessor(IMDObjectAccessor.getRuntimeInstance(scriptComponentClass ==
                                                            null ?
                                                            (scriptComponentClass =
                classForName("com.ixlaria.mcs.components.ScriptComponent"))
			     : scriptComponentClass,
                                                     dependents,
                                                     null));

        // A new list is made for each component rather than reusing the one just passed to the
        // script component accessor.
        dependents = new ArrayList(2);
        dependents.add(IMDObjectAccessor.getRuntimeInstance(textAssetClass == null ?
                                                           (textAssetClass =
                classForName("com.ixlaria.mcs.assets.TextAsset"))
			     : textAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));

        addAccessor(IMDObjectAccessor.getRuntimeInstance(textComponentClass == null ?
                                                            (textComponentClass =
                classForName("com.ixlaria.mcs.components.TextComponent"))
			     : textComponentClass,
                                                     dependents,
                                                     null));

        dependents = new ArrayList(2);
        dependents.add(IMDObjectAccessor.getRuntimeInstance(linkAssetClass == null ?
                                                           (linkAssetClass =
                classForName("com.ixlaria.mcs.assets.LinkAsset"))
			     : linkAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));

        addAccessor(IMDObjectAccessor.getRuntimeInstance(linkComponentClass == null ?
                                                            (linkComponentClass =
                classForName("com.ixlaria.mcs.components.LinkComponent"))
			     : linkComponentClass,
                                                     dependents,
                                                     null));

        dependents = new ArrayList(2);
        // Audio components get two dependent asset accessors, AudioAsset and DeviceAudioAsset,
        // both added to the list before the component is registered.
        dependents.add(IMDObjectAccessor.getRuntimeInstance(audioAssetClass == null ?
                                                           (audioAssetClass =
                classForName("com.ixlaria.mcs.assets.AudioAsset"))
			     : audioAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));
        dependents.add(IMDObjectAccessor.getRuntimeInstance(deviceAudioAssetClass == null ?
                                                           (deviceAudioAssetClass =
                classForName("com.ixlaria.mcs.assets.DeviceAudioAsset"))
			     : deviceAudioAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));

        addAccessor(IMDObjectAccessor.getRuntimeInstance(audioComponentClass == null ?
                                                            (audioComponentClass =
                classForName("com.ixlaria.mcs.components.AudioComponent"))
			     : audioComponentClass,
                                                     dependents,
                                                     null));

        // ButtonImageComponent is registered without asset dependents.
        dependents = new ArrayList(2);
        addAccessor(IMDObjectAccessor.getRuntimeInstance(buttonImageComponentClass == null ?
                                                            (buttonImageComponentClass =
                classForName("com.ixlaria.mcs.components.ButtonImageComponent"))
			     : buttonImageComponentClass,
                                                     Collections.EMPTY_LIST,
                                                     null));

        // The list created before the button image registration is filled here and goes to the
        // chart component, which ends up with only the ChartAsset accessor as a dependent.
        dependents.add(IMDObjectAccessor.getRuntimeInstance(chartAssetClass == null ?
                                                           (chartAssetClass =
                classForName("com.ixlaria.mcs.assets.ChartAsset"))
			     : chartAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));
        addAccessor(IMDObjectAccessor.getRuntimeInstance(chartComponentClass == null ?
                                                            (chartComponentClass =
                classForName("com.ixlaria.mcs.components.ChartComponent"))
			     : chartComponentClass,
                                                     dependents,
                                                     null));

        dependents = new ArrayList(2);
        dependents.add(IMDObjectAccessor.getRuntimeInstance(dynamicVisualAssetClass == null ?
                                                           (dynamicVisualAssetClass =
                classForName("com.ixlaria.mcs.assets.DynamicVisualAsset"))
			     : dynamicVisualAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));

        addAccessor(IMDObjectAccessor.getRuntimeInstance(dynamicVisualComponentClass == null ?
                                                            (dynamicVisualComponentClass =
                classForName("com.ixlaria.mcs.components.DynamicVisualComponent"))
			     : dynamicVisualComponentClass,
                                                     dependents,
                                                     null));

        // The list starts with room for the three image asset accessors added below.
        dependents = new ArrayList(3);

        dependents.add(IMDObjectAccessor.getRuntimeInstance(convertibleImageAssetClass == null ?
                                                           (convertibleImageAssetClass =
                classForName("com.ixlaria.mcs.assets.ConvertibleImageAsset"))
			     : convertibleImageAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));
        dependents.add(IMDObjectAccessor.getRuntimeInstance(genericImageAssetClass == null ?
                                                           (genericImageAssetClass =
                classForName("com.ixlaria.mcs.assets.GenericImageAsset"))
			     : genericImageAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));
        dependents.add(IMDObjectAccessor.getRuntimeInstance(deviceImageAssetClass == null ?
                                                           (deviceImageAssetClass =
                classForName("com.ixlaria.mcs.assets.DeviceImageAsset"))
			     : deviceImageAssetClass,
                                                    Collections.EMPTY_LIST,
                                                    null));

        // ImageComponent is registered with all three image asset accessors (convertible, generic
        // and device image) as its dependents.
        addAccessor(IMDObjectAccessor.getRuntimeInstance(imageComponentClass == null ?
                                                            (imageComponentClass =
                classForName("com.ixlaria.mcs.components.ImageComponent"))
			     : imageComponentClass,
                                                     dependents,
                                                     null));

        // RolloverImageComponent is registered without asset dependents.
        dependents = new ArrayList(2);
        // ButtonImageComponent passes the shared empty list, while this passes a new empty
        // ArrayList; either way the component has no dependents.
        addAccessor(IMDObjectAccessor.getRuntimeInstance(rolloverImageComponentClass == null ?
                                                            (rolloverImageComponentClass =
       classForName("com.ixlaria.mcs.components.RolloverImageComponent"))
			     : rolloverImageComponentClass,
                                                     dependents,
                                                     null));
    }

    // Classes looked up by name and cached on first use.
    static Class applicationPropertiesClass;

    /**
     * These class fields are static and package-visible, so they are shared by every instance.
     * Each stays null until the first createAccessors or createLocalRepositoryAccessors call
     * resolves it, and then keeps the loaded class.
     */
    static Class assetGroupClass;

    static Class scriptAssetClass;
    static Class scriptComponentClass;

    static Class textAssetClass;

    // Components
    static Class textComponentClass;

    static Class linkAssetClass;

    // Components
    static Class linkComponentClass;

    static Class audioAssetClass;
    static Class deviceAudioAssetClass;

    // Components
    static Class audioComponentClass;

    // Components
    static Class buttonImageComponentClass;
    static Class chartAssetClass;

    // Components
    static Class chartComponentClass;
    static Class dynamicVisualAssetClass;

    // Components
    static Class dynamicVisualComponentClass;
    /**
     * The three image asset classes that become the dependents of ImageComponent.
     */
    static Class convertibleImageAssetClass;
    static Class genericImageAssetClass;
    static Class deviceImageAssetClass;

    // Components
    static Class imageComponentClass;

    // Components
    static Class rolloverImageComponentClass;



    /**
     * This accessor is not built by this manager; it returns whatever the local repository's
     * manager holds, as the other five getters below do for their accessors.
     */
    public RepositoryPluginDefinitionAccessor
            getRepositoryPluginDefinitionAccessor() {
        return localManager.getRepositoryPluginDefinitionAccessor();
    }

    public PolicyPreferencesRepositoryPlugin
            getPolicyPreferencesRepositoryPlugin(RepositoryConnection
            connection, String storage)
            throws RepositoryException {
        // The connection and storage name are passed through unchanged, and any
        // RepositoryException from the local manager reaches the caller.
        return localManager.getPolicyPreferencesRepositoryPlugin(connection,
                                                                 storage);
    }

    public PluginAttributesRepositoryAccessor
            getPluginAttributesRepositoryAccessor() {
        return localManager.getPluginAttributesRepositoryAccessor();
    }

    public DeviceRepositoryAccessor
            getDeviceRepositoryAccessor() {
        return localManager.getDeviceRepositoryAccessor();
    }

    public LayoutRepositoryAccessor
            getLayoutRepositoryAccessor() {
        return localManager.getLayoutRepositoryAccessor();
    }

    public UserInterfaceRepositoryAccessor
            getUserInterfaceRepositoryAccessor() {
        return localManager.getUserInterfaceRepositoryAccessor();
    }

    /**
     * Find the class associated with a name, turning a missing class into
     * a NoClassDefFoundError.
     *
     * @param className The name of the class.
     * @return the class.
     */
    static Class classForName(final String className) {
        try {
            // Class.forName loads and initializes the class through the class loader of this
            // class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an error so the lookups can sit
            // inside the ternary expressions above without try blocks. Only the message is kept,
            // not the original exception as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
