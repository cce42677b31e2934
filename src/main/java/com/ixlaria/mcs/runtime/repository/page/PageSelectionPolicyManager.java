/*
 * Builds the standard set of selection policies and gives each one a page cacher, so that selected
 * objects are kept in the page map entries of their parents. A static block first fills a map from
 * each supported asset, layout or theme class to its parent class. The constructor then calls
 * createSelectionPolicies, which registers the policies and walks every policy index. For each
 * policy it finds the parent of the policy's supported class, gets that parent's repository object
 * manager, and attaches a cacher built by getCacher.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.runtime.AbstractSelectionPolicy;
import com.ixlaria.mcs.runtime.AudioAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.ChartAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.ConvertibleImageAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.DeviceAudioAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.DeviceImageAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.DeviceLayoutSelectionPolicy;
import com.ixlaria.mcs.runtime.DeviceThemeSelectionPolicy;
import com.ixlaria.mcs.runtime.DynamicVisualAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.GenericImageAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.ImageAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.LinkAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.ScriptAssetSelectionPolicy;
import com.ixlaria.mcs.runtime.SelectedObjectCacher;
import com.ixlaria.mcs.runtime.SelectionPolicyManager;
import com.ixlaria.mcs.runtime.TextAssetSelectionPolicy;
import com.ixlaria.synergetics.cache.GenericCache;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a customised implementation of SelectionPolicyManager that
 * attaches page selected object cachers to its selection policies.
 */
public class PageSelectionPolicyManager extends SelectionPolicyManager {

    /**
     * Standard Logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.runtime.LocalSelectionPolicyManager");

    /**
     * This is a map from asset and component classes to their parent classes.
     */
    private static Map parents = new HashMap();

    // Optimisation to find classes once.
    static Class audioAssetClass;
    /**
     * These fields each hold a Class loaded once in the static block, so later code can reuse it
     * without calling Class.forName again.
     */
    static Class audioComponentClass;
    static Class chartAssetClass;
    static Class chartComponentClass;
    static Class deviceLayoutClass;
    static Class layoutClass;
    static Class deviceThemeClass;
    static Class themeClass;
    static Class dynamicVisualAssetClass;
    static Class dynamicVisualComponentClass;
    static Class imageAssetClass;
    static Class imageComponentClass;
    static Class linkAssetClass;
    static Class linkComponentClass;
    static Class scriptAssetClass;
    static Class scriptComponentClass;
    static Class textAssetClass;
    static Class textComponentClass;

    // Populate the map with the supported classes and their parents.
    static {
// Each line maps a child class to its parent. Every field is still null when its line runs, so the
// ternary always takes the loading branch, and the loaded class is stored back into its field.
parents.put( audioAssetClass == null ? ( audioAssetClass = classForName( "com.ixlaria.mcs.assets.AudioAsset" ) ) : audioAssetClass , audioComponentClass == null ? ( audioComponentClass = classForName( "com.ixlaria.mcs.components.AudioComponent" ) ) : audioComponentClass);
parents.put( chartAssetClass == null ? ( chartAssetClass = classForName( "com.ixlaria.mcs.assets.ChartAsset" ) ) : chartAssetClass , chartComponentClass == null ? ( chartComponentClass = classForName( "com.ixlaria.mcs.components.ChartComponent" ) ) : chartComponentClass);
// Layouts and themes map a device-specific class to its general class, not to a component. For
// example, DeviceLayout is the key and Layout is the value.
parents.put( deviceLayoutClass == null ? ( deviceLayoutClass = classForName( "com.ixlaria.mcs.layouts.DeviceLayout" ) ) : deviceLayoutClass , layoutClass == null ? ( layoutClass = classForName( "com.ixlaria.mcs.layouts.Layout" ) ) : layoutClass);
parents.put( deviceThemeClass == null ? ( deviceThemeClass = classForName( "com.ixlaria.mcs.themes.DeviceTheme" ) ) : deviceThemeClass , themeClass == null ? ( themeClass = classForName( "com.ixlaria.mcs.themes.Theme" ) ) : themeClass);
parents.put( dynamicVisualAssetClass == null ? ( dynamicVisualAssetClass = classForName( "com.ixlaria.mcs.assets.DynamicVisualAsset" ) ) : dynamicVisualAssetClass , dynamicVisualComponentClass == null ? ( dynamicVisualComponentClass = classForName( "com.ixlaria.mcs.components.DynamicVisualComponent" ) ) : dynamicVisualComponentClass);
parents.put( imageAssetClass == null ? ( imageAssetClass = classForName( "com.ixlaria.mcs.assets.ImageAsset" ) ) : imageAssetClass , imageComponentClass == null ? ( imageComponentClass = classForName( "com.ixlaria.mcs.components.ImageComponent" ) ) : imageComponentClass);
parents.put( linkAssetClass == null ? ( linkAssetClass = classForName( "com.ixlaria.mcs.assets.LinkAsset" ) ) : linkAssetClass , linkComponentClass == null ? ( linkComponentClass = classForName( "com.ixlaria.mcs.components.LinkComponent" ) ) : linkComponentClass);
parents.put( scriptAssetClass == null ? ( scriptAssetClass = classForName( "com.ixlaria.mcs.assets.ScriptAsset" ) ) : scriptAssetClass , scriptComponentClass == null ? ( scriptComponentClass = classForName( "com.ixlaria.mcs.components.ScriptComponent" ) ) : scriptComponentClass);
parents.put( textAssetClass == null ? ( textAssetClass = classForName( "com.ixlaria.mcs.assets.TextAsset" ) ) : textAssetClass , textComponentClass == null ? ( textComponentClass = classForName( "com.ixlaria.mcs.components.TextComponent" ) ) : textComponentClass);
    }

    /**
     * This runs from the constructor, so a subclass override of createSelectionPolicies or
     * getCacher executes before that subclass's own field initialisers have run.
     */
    public PageSelectionPolicyManager() {
        createSelectionPolicies();
    }


    /**
     * Get the Selected Object Cacher to use for the specified repository
     * manager.
     */
    protected SelectedObjectCacher getCacher(RepositoryObjectManager manager) {
        // A new cacher is built on each call, so no two policies share a cacher instance.
        return new PageSelectedObjectCacher(manager);
    }

    /**
     * Create the selection policies and attach a cacher to each of them.
     */
    protected void createSelectionPolicies() {
        // Audio.
        DeviceAudioAssetSelectionPolicy daasp = new DeviceAudioAssetSelectionPolicy();
        // The audio policy is built around a device audio policy, so the two are not registered
        // separately.
        addSelectionPolicy(new AudioAssetSelectionPolicy(daasp));

        // Charts.
        addSelectionPolicy(new ChartAssetSelectionPolicy());

        // Layouts.
        addSelectionPolicy(new DeviceLayoutSelectionPolicy());

        // Themes.
        addSelectionPolicy(new DeviceThemeSelectionPolicy());

        // Dynamic-Visual.
        addSelectionPolicy(new DynamicVisualAssetSelectionPolicy());

        // Images.

        // Create the individual policies.
        DeviceImageAssetSelectionPolicy diasp = new DeviceImageAssetSelectionPolicy();

        GenericImageAssetSelectionPolicy giasp = new GenericImageAssetSelectionPolicy();

        ConvertibleImageAssetSelectionPolicy ciasp = new ConvertibleImageAssetSelectionPolicy();

        // The image policy combines the device, generic and convertible policies into one
        // registered policy, so only one image index is filled.
        addSelectionPolicy(
                new ImageAssetSelectionPolicy(diasp, giasp, ciasp));

        // Links.
        addSelectionPolicy(new LinkAssetSelectionPolicy());

        // Scripts.
        addSelectionPolicy(new ScriptAssetSelectionPolicy());

        // Text.
        addSelectionPolicy(new TextAssetSelectionPolicy());

        // Attach to each policy a cacher for the manager of its parent class.
        int count = SelectionPolicyManager.getMaximumIndex();
        // Indices from 0 up to getMaximumIndex minus one are visited, and slots with no registered
        // policy are skipped.
        for (int i=0; i<count; i++) {
            AbstractSelectionPolicy policy =
                    (AbstractSelectionPolicy) getSelectionPolicy(i);
            if (policy != null) {
                Class theClass = policy.getSupportedClass();
                // The lookup uses the exact Class as a key, so a subclass of a mapped asset class
                // finds no parent.
                Class parent = (Class) parents.get(theClass);
                if (parent == null) {
                    // Any registered policy whose supported class is missing from the parents map
                    // stops construction with this exception.
                    throw new IllegalArgumentException(
                            "Unknown class " + theClass);
                }
                // For a policy that supports ImageAsset, this fetches the manager for
                // ImageComponent, and the cacher then stores under the component's page entry.
                RepositoryObjectManager manager =
                        RepositoryObjectManager.getInstance(parent);
                policy.setSelectedObjectCacher(getCacher(manager));
            }
        }
    }

    /**
     * No cache is used for any class, so this always returns null.
     */
    public static GenericCache getCache(Class theClass) {
        // Returns null for any class, including null.
        return null;
    }

    static Class classForName( String className ){
        try{
            return Class.forName( className );
        } catch ( ClassNotFoundException e ){
            // The checked exception becomes an Error, so a missing class name in the static block
            // makes class initialisation itself fail.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
