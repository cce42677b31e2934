/*
 * Registers one ProjectObjectAccessor per policy class in a single shared manager, and wires asset
 * accessors in as the dependents of the component accessors that use them. getSingleton hands out
 * one instance, built from the first pair of repositories it is given. createAccessors loads each
 * class by name, caches the Class in a static field, and gets its accessor from
 * ProjectObjectAccessor.getProjectInstance, which reuses any accessor already made for that
 * class's accessor index. The plugin, preferences, device and user interface getters refuse with
 * UnsupportedOperationException, and a class that cannot be loaded surfaces as
 * NoClassDefFoundError from classForName.
 */
package com.ixlaria.mcs.runtime.repository.project;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.plugins.PolicyPreferencesRepositoryPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Category;

/**
 * This class simply extends RepositoryAccessorManager and registers
 * ProjectObjectAccessors for the supported policy classes.
 * <p>
 * This is necessary because the repository could be the JDBCRepository or the
 * XML Repository.
 */
public class ProjectRepositoryAccessorManager
        extends RepositoryAccessorManager {
    /**
     * The version string.
     * <p>This is included in the source so that it is visible in the generated
     * object code. The compiler generates an unused private fields warning as
     * it doesn't understand how a static field can be accessed by reflection
     * but that is a small price to pay.</p>
     */
    private static String mark =
            "(c) Example Corp 2004. All Rights Reserved.";

    /**
     * Used for logging
     */
    private static Category logger = Category.getInstance(
            "com.ixlaria.mcs.runtime.repository.project.ProjectRepositoryAccessorManager");

    /**
     * The JDBC repository.
     */
    private Repository jdbcRepository;

    /**
     * The XML repository.
     */
    private Repository xmlRepository;

    /**
     * The local accessor manager.
     */
    private RepositoryAccessorManager localManager = null;

    /**
     * The singleton instance of this class.
     */
    private static ProjectRepositoryAccessorManager singleton;

    /**
     * Protected, so code outside this package and its subclasses must go through getSingleton.
     */
    protected ProjectRepositoryAccessorManager(Repository jdbcRepository,
                                               Repository xmlRepository) {
        // The delegates are stored as given, with no null check.
        this.jdbcRepository = jdbcRepository;
        this.xmlRepository = xmlRepository;
    }


    /**
     * Obtain the singleton instance of this class.
     *
     * @return the RepositoryAccessorManager.
     */
    public static ProjectRepositoryAccessorManager getSingleton(Repository jdbcRepository, Repository xmlRepository) {
        // Only the first call builds the instance; later calls ignore their arguments. For
        // example, calling with repositories A and B and then with C and D still returns the
        // manager holding A and B.
        if (singleton == null) {
            singleton = new ProjectRepositoryAccessorManager(jdbcRepository, xmlRepository);
        }
        // ProjectRepository.createRepositoryAccessorManager calls getSingleton, so every
        // ProjectRepository gets this same manager and therefore the same accessors.
        return singleton;
    }

    // javadoc inherited
    protected void createAccessors() {
        // The isDebugEnabled check skips the debug call entirely when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Adding Project accessors");
        }

        // Classes are loaded lazily and cached in the static fields below.
        Collection accessors;

        // ApplicationProperties
        ProjectObjectAccessor propertiesAccessor =
                ProjectObjectAccessor.getProjectInstance(applicationPropertiesClass == null
                        ? (applicationPropertiesClass = classForName("com.ixlaria.mcs.distributed.ApplicationProperties"))
                        : applicationPropertiesClass,
                                                         Collections.EMPTY_LIST, null);
        // ApplicationProperties has no dependents (the shared empty list) and null hierarchical
        // accessors, and is registered directly.
        addAccessor((propertiesAccessor));


        // AssetGroup
        accessors = new ArrayList(2);
        // AssetGroup gets Collections.EMPTY_LIST, so the list allocated just above stays empty
        // here. It is filled only by the ScriptAsset accessor below and then handed to
        // ScriptComponent.
        ProjectObjectAccessor assetGroupAccessor =
                ProjectObjectAccessor.getProjectInstance(assetGroupClass == null
                        ? (assetGroupClass = classForName("com.ixlaria.mcs.assets.AssetGroup"))
                        : assetGroupClass,
                                                  Collections.EMPTY_LIST, null);
        // AssetGroup is registered on its own and does not appear in any dependents list in this
        // method.
        addAccessor((assetGroupAccessor));

        // ScriptAsset
        accessors.add(ProjectObjectAccessor.getProjectInstance(scriptAssetClass == null
                ? (scriptAssetClass = classForName("com.ixlaria.mcs.assets.ScriptAsset"))
                : scriptAssetClass,
                                                 Collections.EMPTY_LIST, null));

        // ScriptComponent's dependents are just the ScriptAsset accessor. That asset accessor is
        // not passed to addAccessor here; this method reaches it only through the list.
        addAccessor(ProjectObjectAccessor.getProjectInstance(scriptComponentClass == null
                ? (scriptComponentClass = classForName("com.ixlaria.mcs.components.ScriptComponent"))
                : scriptComponentClass,
                                                      accessors, null));

        // TextAsset
        accessors = new ArrayList(2);
        // Each asset accessor is requested before its component, so the list is complete when the
        // component accessor is created with it.
        accessors.add(ProjectObjectAccessor.getProjectInstance(textAssetClass == null
                ? (textAssetClass = classForName("com.ixlaria.mcs.assets.TextAsset"))
                : textAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // getProjectInstance uses the dependents only when it first creates an accessor. If
        // TextComponent already has one at its index, this list is ignored and the existing
        // accessor is registered.
        addAccessor(ProjectObjectAccessor.getProjectInstance(textComponentClass == null
                ? (textComponentClass = classForName("com.ixlaria.mcs.components.TextComponent"))
                : textComponentClass, accessors, null));

        // LinkAsset
        accessors = new ArrayList(2);
        accessors.add(ProjectObjectAccessor.getProjectInstance(linkAssetClass == null
                ? (linkAssetClass = classForName("com.ixlaria.mcs.assets.LinkAsset"))
                : linkAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // LinkComponent depends only on the LinkAsset accessor added just above.
        addAccessor(ProjectObjectAccessor.getProjectInstance(linkComponentClass == null
                ? (linkComponentClass = classForName("com.ixlaria.mcs.components.LinkComponent"))
                : linkComponentClass, accessors, null));

        // AudioAssets
        accessors = new ArrayList(2);
        accessors.add(ProjectObjectAccessor.getProjectInstance(audioAssetClass == null
                ? (audioAssetClass = classForName("com.ixlaria.mcs.assets.AudioAsset"))
                : audioAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // The DeviceAudioAsset accessor goes into the same list as AudioAsset, giving
        // AudioComponent two dependents in that order.
        accessors.add(ProjectObjectAccessor.getProjectInstance(deviceAudioAssetClass == null
                ? (deviceAudioAssetClass = classForName("com.ixlaria.mcs.assets.DeviceAudioAsset"))
                : deviceAudioAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // The list was allocated with a capacity of 2; that is a sizing hint, not a limit.
        addAccessor(ProjectObjectAccessor.getProjectInstance(audioComponentClass == null
                ? (audioComponentClass = classForName("com.ixlaria.mcs.components.AudioComponent"))
                : audioComponentClass,
                                                      accessors, null));

        // ButtonImageComponent
        accessors = new ArrayList(2);
        // ButtonImageComponent is registered with the shared empty list, not the list allocated
        // above. That list later receives the ChartAsset accessor and goes to ChartComponent.
        addAccessor(ProjectObjectAccessor.getProjectInstance(buttonImageComponentClass == null
                ? (buttonImageComponentClass = classForName("com.ixlaria.mcs.components.ButtonImageComponent"))
                : buttonImageComponentClass,
                                                      Collections.EMPTY_LIST, null));

        // ChartAsset
        accessors.add(ProjectObjectAccessor.getProjectInstance(chartAssetClass == null
                ? (chartAssetClass = classForName("com.ixlaria.mcs.assets.ChartAsset"))
                : chartAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // ChartComponent's only dependent is the ChartAsset accessor added to the list that was
        // allocated before ButtonImageComponent.
        addAccessor(ProjectObjectAccessor.getProjectInstance(chartComponentClass == null
                ? (chartComponentClass = classForName("com.ixlaria.mcs.components.ChartComponent"))
                : chartComponentClass,
                                                      accessors, null));

        // Dynamic visual components
        accessors = new ArrayList(2);
        accessors.add(ProjectObjectAccessor.getProjectInstance(dynamicVisualAssetClass == null
                ? (dynamicVisualAssetClass = classForName("com.ixlaria.mcs.assets.DynamicVisualAsset"))
                : dynamicVisualAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // DynamicVisualComponent depends solely on DynamicVisualAsset.
        addAccessor(ProjectObjectAccessor.getProjectInstance(
                dynamicVisualComponentClass == null
                        ? (dynamicVisualComponentClass = classForName("com.ixlaria.mcs.components.DynamicVisualComponent"))
                        : dynamicVisualComponentClass, accessors, null));

        // ImageComponents
        accessors = new ArrayList(3);
        // The image group allocates a capacity of 3, matching the three asset accessors added
        // before ImageComponent.
        accessors.add(ProjectObjectAccessor.getProjectInstance(convertibleImageAssetClass == null
                ? (convertibleImageAssetClass = classForName("com.ixlaria.mcs.assets.ConvertibleImageAsset"))
                : convertibleImageAssetClass,
                                                  Collections.EMPTY_LIST, null));
        accessors.add(ProjectObjectAccessor.getProjectInstance(genericImageAssetClass == null
                ? (genericImageAssetClass = classForName("com.ixlaria.mcs.assets.GenericImageAsset"))
                : genericImageAssetClass,
                                                  Collections.EMPTY_LIST, null));
        accessors.add(ProjectObjectAccessor.getProjectInstance(deviceImageAssetClass == null
                ? (deviceImageAssetClass = classForName("com.ixlaria.mcs.assets.DeviceImageAsset"))
                : deviceImageAssetClass,
                                                  Collections.EMPTY_LIST, null));
        // ImageComponent receives ConvertibleImageAsset, GenericImageAsset and DeviceImageAsset as
        // dependents, in that order.
        addAccessor(ProjectObjectAccessor.getProjectInstance(imageComponentClass == null
                ? (imageComponentClass = classForName("com.ixlaria.mcs.components.ImageComponent"))
                : imageComponentClass,
                                                      accessors, null));

        // RolloverImageComponent
        accessors = new ArrayList(2);
        // RolloverImageComponent receives a freshly allocated list to which nothing is added, so
        // its dependents collection is empty.
        addAccessor(ProjectObjectAccessor.getProjectInstance(rolloverImageComponentClass == null
                ? (rolloverImageComponentClass = classForName("com.ixlaria.mcs.components.RolloverImageComponent"))
                : rolloverImageComponentClass,
                                                      accessors, null));

        // Layouts depend on device Layouts.
        accessors = new ArrayList(2);
        accessors.add(ProjectObjectAccessor.getProjectInstance(deviceLayoutClass == null
                ? (deviceLayoutClass = classForName("com.ixlaria.mcs.layouts.DeviceLayout"))
                : deviceLayoutClass,
                                                  Collections.EMPTY_LIST, null));
        // The DeviceLayout accessor is obtained first, so Layout is created with it already in its
        // dependents.
        addAccessor(ProjectObjectAccessor.getProjectInstance(layoutClass == null
                ? (layoutClass = classForName("com.ixlaria.mcs.layouts.Layout"))
                : layoutClass,
                                                      accessors, null));

        // Themes depend on device Themes.
        accessors = new ArrayList(2);
        accessors.add(ProjectObjectAccessor.getProjectInstance(deviceThemeClass == null
                ? (deviceThemeClass = classForName("com.ixlaria.mcs.themes.DeviceTheme"))
                : deviceThemeClass,
                                                  Collections.EMPTY_LIST, null));
        // Theme follows the same pattern as Layout, with the DeviceTheme accessor as its one
        // dependent.
        addAccessor(ProjectObjectAccessor.getProjectInstance(themeClass == null
                ? (themeClass = classForName("com.ixlaria.mcs.themes.Theme"))
                : themeClass,
                                                      accessors, null));
    }

    // javadoc inherited
    public RepositoryPluginDefinitionAccessor getRepositoryPluginDefinitionAccessor() {
        // Always throws, whatever the state of the manager. The exception is unchecked, so callers
        // get no compile-time warning.
        throw new UnsupportedOperationException(
                "RepositoryPluginDefinitionAccessor is not supported in the ProjectRepository");
    }

    // javadoc inherited
    public PolicyPreferencesRepositoryPlugin getPolicyPreferencesRepositoryPlugin(RepositoryConnection connection, String repositoryName)
            throws RepositoryException {
        // Throws before looking at connection or repositoryName, so callers get
        // UnsupportedOperationException rather than the declared RepositoryException, even with
        // null arguments.
        throw new UnsupportedOperationException(
                "PolicyPreferencesRepositoryPlugin is not supported in the ProjectRepository");
    }

    // javadoc inherited
    public PluginAttributesRepositoryAccessor getPluginAttributesRepositoryAccessor() {
        throw new UnsupportedOperationException(
                "PluginAttributesRepositoryAccessor is not supported in the ProjectRepository");
    }

    // javadoc inherited
    public DeviceRepositoryAccessor getDeviceRepositoryAccessor() {
        // This manager offers no device accessor; device policies must be reached some other way.
        throw new UnsupportedOperationException(
                "DeviceRepositoryAccessor is not supported in the ProjectRepository");
    }

    // javadoc inherited
    public UserInterfaceRepositoryAccessor getUserInterfaceRepositoryAccessor() {
        throw new UnsupportedOperationException(
                "UserInterfaceRepositoryAccessor is not supported in the ProjectRepository");
    }


    /**
     * Implementation of forName that does not throw
     * {@link ClassNotFoundException}
     * @param className the fully qualified name of the class.
     * @return The class with the matching className.
     */
    static Class classForName(String className) {
        try {
            // The one-argument Class.forName loads through this class's own class loader and
            // initializes the class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an Error lets the ternaries in createAccessors
            // call this without try blocks. On failure no assignment happens, so the matching
            // cache field stays null and the next createAccessors call tries the lookup again.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These package-visible caches start as null and are set the first time createAccessors
     * resolves each name. They are static, so every manager instance shares them.
     */
    static Class applicationPropertiesClass;

    static Class assetGroupClass;

    static Class scriptAssetClass;
    static Class scriptComponentClass;

    static Class textAssetClass;
    static Class textComponentClass;

    static Class linkAssetClass;
    static Class linkComponentClass;

    static Class audioAssetClass;
    /**
     * DeviceAudioAsset is cached alongside AudioAsset because both feed AudioComponent's
     * dependents.
     */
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
    /**
     * The three image asset classes above are resolved before this one on each first run, matching
     * the order in createAccessors.
     */
    static Class imageComponentClass;

    static Class rolloverImageComponentClass;

    static Class deviceLayoutClass;
    static Class layoutClass;

    static Class deviceThemeClass;
    /**
     * The last cache filled by createAccessors; once it is set, a later run resolves no class
     * names at all.
     */
    static Class themeClass;

}
