/*
 * Treats repository objects as entries in a folder tree and serves as the accessor for Folder
 * objects themselves. A static initializer builds three shared tables. The first is the frozen
 * list of hierarchical accessors: forwarding accessors for each contained class, with asset or
 * device accessors attached as dependents, plus the category and folder singletons. The second
 * maps each asset-like class to the component-like class it is stored under. The third maps folder
 * type strings to the class each type holds. Enumeration turns the policy descriptor children of a
 * folder into Folder, Category or real object identities. Rename and remove recurse through plain
 * folders and, at leaves, build the real object reflectively and hand it to its
 * RepositoryObjectManager.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.Category;
import com.ixlaria.mcs.objects.Folder;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.utilities.SingletonList;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Folder accessor.
 */
public class FolderAccessor extends AbstractRepositoryObjectAccessor {

    /**
     * Hierarchical accessors that can be used with this one.
     */
    private static Collection hierarchicalAccessors
            = new ArrayList();

    /**
     * Mapping from folder type to the class of object it contains.
     */
    private static Map typeToClass;

    /**
     * Mapping from non-folderizable class (e.g. asset class) to its
     * folderizable parent class (e.g. component class).
     */
    private static Map nonFolderClassToFolderClass = new HashMap();

    /**
     * Created on first call to getSingleton(); the static initializer makes that first call when
     * it registers the folder accessor itself.
     */
    private static FolderAccessor singleton;

    // Lazily loaded classes
    static Class assetGroupClass;
    static Class audioAssetClass;
    static Class deviceAudioAssetClass;
    static Class audioComponentClass;
    static Class buttonImageComponentClass;
    static Class chartAssetClass;
    static Class chartComponentClass;
    static Class dynamicVisualAssetClass;
    static Class dynamicVisualComponentClass;
    static Class convertibleImageAssetClass;
    static Class imageComponentClass;
    static Class deviceImageAssetClass;
    static Class genericImageAssetClass;
    static Class deviceLayoutClass;
    static Class layoutClass;
    static Class linkAssetClass;
    static Class linkComponentClass;
    static Class rolloverImageComponentClass;
    static Class textAssetClass;
    static Class textComponentClass;
    static Class scriptAssetClass;
    static Class scriptComponentClass;
    static Class deviceThemeClass;
    static Class themeClass;
    static Class applicationPropertiesClass;
    /**
     * Shared by getSupportedClass() and the "Folder" entry of typeToClass, so both refer to the
     * same loaded class.
     */
    static Class folderClass;
    static Class categoryClass;
    /**
     * Cached String class used to look up the public setName(String) method reflectively in both
     * getObject... methods.
     */
    static Class stringClass;

    static {
        // Accessors for contained item types
        ForwardingObjectAccessor fAcc;

        // AssetGroups
        fAcc = ForwardingObjectAccessor.getInstance(
                (assetGroupClass != null) ? assetGroupClass :
                (assetGroupClass 
                        = loadClass("com.ixlaria.mcs.assets.AssetGroup")),
                (Collection)null, null);
        // AssetGroup objects get an accessor with no dependent accessors.
        hierarchicalAccessors.add(fAcc);

        // AudioAssets
        List audioDependents = new ArrayList(2);
        ForwardingObjectAccessor audioAcc;
        ForwardingObjectAccessor deviceAudioAcc;
        // Each lazily loaded class field is filled by loadClass on its first use in this block,
        // and later expressions reuse the cached value. A failing load throws
        // NoClassDefFoundError, which aborts initialization of this whole class.
        audioAcc = ForwardingObjectAccessor.getInstance(
                (audioAssetClass != null) ? audioAssetClass :
                (audioAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.AudioAsset")),
                null, null);
        deviceAudioAcc = ForwardingObjectAccessor.getInstance(
                (deviceAudioAssetClass != null) ? deviceAudioAssetClass :
                (deviceAudioAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.DeviceAudioAsset")),
                null, null);
        // The two audio asset accessors are stored at fixed positions: plain audio first, device
        // audio second. The list becomes the dependents of the audio component accessor below.
        audioDependents.add(0, audioAcc);
        audioDependents.add(1, deviceAudioAcc);
        // Both audio asset classes map to AudioComponent, so getFolderizableParent(AudioAsset) and
        // getFolderizableParent(DeviceAudioAsset) both return the component class.
        nonFolderClassToFolderClass.put(
                (audioAssetClass != null) ? audioAssetClass :
                (audioAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.AudioAsset")),
                (audioComponentClass != null) ? audioComponentClass :
                (audioComponentClass 
                        = loadClass("com.ixlaria.mcs.components.AudioComponent")));
        nonFolderClassToFolderClass.put(
                (deviceAudioAssetClass != null) ? deviceAudioAssetClass :
                (deviceAudioAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.DeviceAudioAsset")),
                (audioComponentClass != null) ? audioComponentClass :
                (audioComponentClass 
                        = loadClass("com.ixlaria.mcs.components.AudioComponent")));
        // Only the component accessor is registered as hierarchical; the asset accessors are
        // reached through it as its dependents.
        ForwardingObjectAccessor aacAcc = ForwardingObjectAccessor.getInstance(
                (audioComponentClass != null) ? audioComponentClass :
                (audioComponentClass 
                        = loadClass("com.ixlaria.mcs.components.AudioComponent")),
                audioDependents, null);
        hierarchicalAccessors.add(aacAcc);

        // ButtonImageComponents
        aacAcc = ForwardingObjectAccessor.getInstance(
                (buttonImageComponentClass != null) ? buttonImageComponentClass :
                (buttonImageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ButtonImageComponent")),
                (Collection)null, null);
        // Button image components are registered with no dependent accessors and no entry in
        // nonFolderClassToFolderClass.
        hierarchicalAccessors.add(aacAcc);

        // Categories
        hierarchicalAccessors.add(CategoryAccessor.getSingleton());

        // ChartComponents and dependent accessors
        ForwardingObjectAccessor chartAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (chartAssetClass != null) ? chartAssetClass :
                        (chartAssetClass 
                                = loadClass("com.ixlaria.mcs.assets.ChartAsset")),
                        (Collection)null, null);
        // ChartAsset is stored under ChartComponent, and its accessor becomes the chart
        // component's single dependent below.
        nonFolderClassToFolderClass.put(
                (chartAssetClass != null) ? chartAssetClass :
                (chartAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.ChartAsset")),
                (chartComponentClass != null) ? chartComponentClass :
                (chartComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ChartComponent")));
        // A one-element list carries the single dependent accessor; the same pattern is repeated
        // for dynamic visual, link, text, script, layout and theme objects.
        Collection chartDependents = new SingletonList(chartAssetAcc);
        ForwardingObjectAccessor chartComponentAcc
                = ForwardingObjectAccessor.getInstance(
                        (chartComponentClass != null) ? chartComponentClass :
                        (chartComponentClass 
                                = loadClass("com.ixlaria.mcs.components.ChartComponent")),
                        chartDependents, null);
        hierarchicalAccessors.add(chartComponentAcc);

        // DynamicVisualComponents & Assets
        ForwardingObjectAccessor dynVisualAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (dynamicVisualAssetClass != null) ? dynamicVisualAssetClass :
                        (dynamicVisualAssetClass 
                                = loadClass("com.ixlaria.mcs.assets.DynamicVisualAsset")),
                        (Collection)null, null);
        // DynamicVisualAsset is folderized as DynamicVisualComponent, following the same
        // asset-to-component pattern as the chart entries.
        nonFolderClassToFolderClass.put(
                (dynamicVisualAssetClass != null) ? dynamicVisualAssetClass :
                (dynamicVisualAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.DynamicVisualAsset")),
                (dynamicVisualComponentClass != null) ? dynamicVisualComponentClass :
                (dynamicVisualComponentClass 
                        = loadClass("com.ixlaria.mcs.components.DynamicVisualComponent")));
        Collection dynVisualDependents = new SingletonList(dynVisualAssetAcc);
        ForwardingObjectAccessor dynVisualAcc = ForwardingObjectAccessor.getInstance(
                (dynamicVisualComponentClass != null) ? dynamicVisualComponentClass :
                (dynamicVisualComponentClass 
                        = loadClass("com.ixlaria.mcs.components.DynamicVisualComponent")),
                dynVisualDependents, null);
        hierarchicalAccessors.add(dynVisualAcc);

        // ImageComponents and dependent accessors
        List imgReferenceDependents = new ArrayList(3);
        // Three image asset kinds all map to ImageComponent, and their accessors fill
        // imgReferenceDependents in the order convertible, device, generic (indices 0 to 2).
        ForwardingObjectAccessor convertibleImageAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (convertibleImageAssetClass != null) ? convertibleImageAssetClass :
                        (convertibleImageAssetClass 
                                = loadClass("com.ixlaria.mcs.assets.ConvertibleImageAsset")),
                        (Collection)null, null);
        nonFolderClassToFolderClass.put(
                (convertibleImageAssetClass != null) ? convertibleImageAssetClass :
                (convertibleImageAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.ConvertibleImageAsset")),
                (imageComponentClass != null) ? imageComponentClass :
                (imageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ImageComponent")));
        imgReferenceDependents.add(0, convertibleImageAssetAcc);
        ForwardingObjectAccessor deviceImageAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (deviceImageAssetClass != null) ? deviceImageAssetClass :
                        (deviceImageAssetClass 
                                = loadClass("com.ixlaria.mcs.assets.DeviceImageAsset")),
                        (Collection)null, null);
        nonFolderClassToFolderClass.put(
                (deviceImageAssetClass != null) ? deviceImageAssetClass :
                (deviceImageAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.DeviceImageAsset")),
                (imageComponentClass != null) ? imageComponentClass :
                (imageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ImageComponent")));
        imgReferenceDependents.add(1, deviceImageAssetAcc);
        ForwardingObjectAccessor genericImageAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (genericImageAssetClass != null) ? genericImageAssetClass :
                        (genericImageAssetClass 
                                = loadClass("com.ixlaria.mcs.assets.GenericImageAsset")),
                        (Collection)null, null);
        nonFolderClassToFolderClass.put(
                (genericImageAssetClass != null) ? genericImageAssetClass :
                (genericImageAssetClass 
                        = loadClass("com.ixlaria.mcs.assets.GenericImageAsset")),
                (imageComponentClass != null) ? imageComponentClass :
                (imageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ImageComponent")));
        imgReferenceDependents.add(2, genericImageAssetAcc);
        ForwardingObjectAccessor imgReferenceAcc
                = ForwardingObjectAccessor.getInstance(
                        (imageComponentClass != null) ? imageComponentClass :
                        (imageComponentClass 
                                = loadClass("com.ixlaria.mcs.components.ImageComponent")),
                        imgReferenceDependents, null);
        // Only the image component accessor is registered; the three asset accessors are reached
        // through it.
        hierarchicalAccessors.add(imgReferenceAcc);

        // Layouts
		ForwardingObjectAccessor layoutAcc
				= ForwardingObjectAccessor.getInstance(
				(deviceLayoutClass != null) ? deviceLayoutClass :
				(deviceLayoutClass
						= loadClass("com.ixlaria.mcs.layouts.DeviceLayout")),
				(Collection)null, null);
		
		// DeviceLayout is stored under Layout, and the DeviceLayout accessor becomes the single
		// dependent of the Layout accessor.
		nonFolderClassToFolderClass.put(
		(deviceLayoutClass != null) ? deviceLayoutClass : 
		(deviceLayoutClass = 
		loadClass("com.ixlaria.mcs.layouts.DeviceLayout")), 
		(layoutClass != null) ? layoutClass : 
			(layoutClass = loadClass("com.ixlaria.mcs.layouts.Layout")));
    
		Collection deviceLayoutDependent = new SingletonList(layoutAcc);
		
		ForwardingObjectAccessor layoutObjectAcc
				= ForwardingObjectAccessor.getInstance(layoutClass != null ?
				layoutClass :
				(layoutClass = loadClass("com.ixlaria.mcs.layouts.Layout")),
						deviceLayoutDependent, null);
		hierarchicalAccessors.add(layoutObjectAcc);


        // LinkComponents and dependent accessors
        ForwardingObjectAccessor linkAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (linkAssetClass != null) ? linkAssetClass :
                        (linkAssetClass
                                = loadClass("com.ixlaria.mcs.assets.LinkAsset")),
                        (Collection)null, null);
        // LinkAsset is stored under LinkComponent. The folder accessor itself is registered right
        // after this group.
        nonFolderClassToFolderClass.put(
                (linkAssetClass != null) ? linkAssetClass :
                (linkAssetClass = loadClass("com.ixlaria.mcs.assets.LinkAsset")),
                (linkComponentClass != null) ? linkComponentClass :
                (linkComponentClass 
                        = loadClass("com.ixlaria.mcs.components.LinkComponent")));
        Collection linkDependents = new SingletonList(linkAssetAcc);
        ForwardingObjectAccessor linkComponentAcc
                = ForwardingObjectAccessor.getInstance(
                        (linkComponentClass != null) ? linkComponentClass :
                        (linkComponentClass 
                                = loadClass("com.ixlaria.mcs.components.LinkComponent")),
                        linkDependents, null);
        hierarchicalAccessors.add(linkComponentAcc);

        // Folders
        hierarchicalAccessors.add(getSingleton());

        // RolloverImageComponents
        ForwardingObjectAccessor rolloverAcc = ForwardingObjectAccessor.getInstance(
                (rolloverImageComponentClass != null) ? rolloverImageComponentClass :
                (rolloverImageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.RolloverImageComponent")),
                (Collection)null, null);
        // Rollover image components are registered with no dependents and no asset mapping.
        hierarchicalAccessors.add(rolloverAcc);

        // TextComponents
        ForwardingObjectAccessor textAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (textAssetClass != null) ? textAssetClass :
                        (textAssetClass
                                = loadClass("com.ixlaria.mcs.assets.TextAsset")),
                        (Collection)null, null);
        // TextAsset is stored under TextComponent; its accessor is the text component accessor's
        // only dependent.
        nonFolderClassToFolderClass.put(
                (textAssetClass != null) ? textAssetClass :
                (textAssetClass = loadClass("com.ixlaria.mcs.assets.TextAsset")),
                (textComponentClass != null) ? textComponentClass :
                (textComponentClass 
                        = loadClass("com.ixlaria.mcs.components.TextComponent")));
        Collection textAssetDependents = new SingletonList(textAssetAcc);
        ForwardingObjectAccessor textComponentAcc
                = ForwardingObjectAccessor.getInstance(
                        (textComponentClass != null) ? textComponentClass :
                        (textComponentClass 
                                = loadClass("com.ixlaria.mcs.components.TextComponent")),
                        textAssetDependents, null);
        hierarchicalAccessors.add(textComponentAcc);

        // ScriptComponents and dependents
        ForwardingObjectAccessor scriptAssetAcc
                = ForwardingObjectAccessor.getInstance(
                        (scriptAssetClass != null) ? scriptAssetClass :
                        (scriptAssetClass
                                = loadClass("com.ixlaria.mcs.assets.ScriptAsset")),
                        (Collection)null, null);
        // ScriptAsset is stored under ScriptComponent; its accessor is the script component
        // accessor's only dependent.
        nonFolderClassToFolderClass.put(
                (scriptAssetClass != null) ? scriptAssetClass :
                (scriptAssetClass = loadClass("com.ixlaria.mcs.assets.ScriptAsset")),
                (scriptComponentClass != null) ? scriptComponentClass :
                (scriptComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ScriptComponent")));
        Collection scriptDependents = new SingletonList(scriptAssetAcc);
        ForwardingObjectAccessor scriptComponentAcc
                = ForwardingObjectAccessor.getInstance(
                        (scriptComponentClass != null) ? scriptComponentClass :
                        (scriptComponentClass 
                                = loadClass("com.ixlaria.mcs.components.ScriptComponent")),
                        scriptDependents, null);
        hierarchicalAccessors.add(scriptComponentAcc);

        // Themes
        ForwardingObjectAccessor deviceThemeAcc = ForwardingObjectAccessor.getInstance(
                (deviceThemeClass != null) ? deviceThemeClass :
                (deviceThemeClass 
                        = loadClass("com.ixlaria.mcs.themes.DeviceTheme")),
                (Collection)null, null);
        // DeviceTheme is stored under Theme; its accessor is the only dependent of the theme
        // accessor.
        Collection themeDependents = new SingletonList(deviceThemeAcc);
        nonFolderClassToFolderClass.put(
                (deviceThemeClass != null) ? deviceThemeClass :
                (deviceThemeClass = loadClass("com.ixlaria.mcs.themes.DeviceTheme")),
                (themeClass != null) ? themeClass :
                (themeClass = loadClass("com.ixlaria.mcs.themes.Theme")));
        ForwardingObjectAccessor themeAcc = ForwardingObjectAccessor.getInstance(
                (themeClass != null) ? themeClass :
                (themeClass = loadClass("com.ixlaria.mcs.themes.Theme")),
                themeDependents, null);
        hierarchicalAccessors.add(themeAcc);

        // Application Properties
        ForwardingObjectAccessor applicationPropertiesAcc
                = ForwardingObjectAccessor.getInstance(
                        (applicationPropertiesClass != null) ?
                        applicationPropertiesClass :
                        (applicationPropertiesClass 
                                = loadClass("com.ixlaria.mcs.distributed."+
                                        "ApplicationProperties")),
                        (Collection)null, null);
        // ApplicationProperties gets an accessor with no dependents and, further down, its own
        // "!ApplicationProperties" folder type.
        hierarchicalAccessors.add(applicationPropertiesAcc);

        // The list is wrapped only after every add above, since adding through the unmodifiable
        // view would throw UnsupportedOperationException. Callers of getHierarchicalAccessors()
        // get this read-only view.
        hierarchicalAccessors = Collections.unmodifiableCollection(hierarchicalAccessors);
        // Keys are folder type strings. "Folder" and "Category" map to their own classes, and the
        // "!"-prefixed keys map to the class stored under that type. Asset and device classes have
        // no key, so only the 15 classes here count as folderizable.
        typeToClass = new HashMap();
        typeToClass.put("Folder", (folderClass != null) ? folderClass :
                (folderClass = loadClass("com.ixlaria.mcs.objects.Folder")));
        typeToClass.put("Category", (categoryClass != null) ? categoryClass :
                (categoryClass = loadClass("com.ixlaria.mcs.objects.Category")));
        typeToClass.put("!Layouts", (layoutClass != null) ? layoutClass :
                (layoutClass = loadClass("com.ixlaria.mcs.layouts.Layout")));
        typeToClass.put("!Themes", (themeClass != null) ? themeClass :
                (themeClass = loadClass("com.ixlaria.mcs.themes.Theme")));
        typeToClass.put("!Components/AssetGroups", (assetGroupClass != null) ? assetGroupClass :
                (assetGroupClass
                        = loadClass("com.ixlaria.mcs.assets.AssetGroup")));
        typeToClass.put("!Components/AudioComponents",
                (audioComponentClass != null) ? audioComponentClass :
                (audioComponentClass 
                        = loadClass("com.ixlaria.mcs.components.AudioComponent")));
        typeToClass.put("!Components/ButtonImageComponents",
                (buttonImageComponentClass != null) ? buttonImageComponentClass :
                (buttonImageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ButtonImageComponent")));
        typeToClass.put("!Components/ChartComponents",
                (chartComponentClass != null) ? chartComponentClass :
                (chartComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ChartComponent")));
        typeToClass.put("!Components/DynamicVisualComponents",
                (dynamicVisualComponentClass != null) ? dynamicVisualComponentClass :
                (dynamicVisualComponentClass 
                        = loadClass("com.ixlaria.mcs.components.DynamicVisualComponent")));
        typeToClass.put("!Components/ImageComponents",
                (imageComponentClass != null) ? imageComponentClass :
                (imageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ImageComponent")));
        typeToClass.put("!Components/LinkComponents",
                (linkComponentClass != null) ? linkComponentClass :
                (linkComponentClass 
                        = loadClass("com.ixlaria.mcs.components.LinkComponent")));
        typeToClass.put("!Components/RolloverImageComponents",
                (rolloverImageComponentClass != null) ? rolloverImageComponentClass :
                (rolloverImageComponentClass 
                        = loadClass("com.ixlaria.mcs.components.RolloverImageComponent")));
        typeToClass.put("!Components/ScriptComponents",
                (scriptComponentClass != null) ? scriptComponentClass :
                (scriptComponentClass 
                        = loadClass("com.ixlaria.mcs.components.ScriptComponent")));
        typeToClass.put("!Components/TextComponents", (textComponentClass != null) ? textComponentClass :
                (textComponentClass 
                        = loadClass("com.ixlaria.mcs.components.TextComponent")));
        typeToClass.put("!ApplicationProperties",
                (applicationPropertiesClass != null) ? applicationPropertiesClass :
                (applicationPropertiesClass 
                        = loadClass("com.ixlaria.mcs.distributed."+
                                "ApplicationProperties")));
    }

    /**
     * The singleton instance.
     *
     * @return the singleton instance
     */
    public static FolderAccessor getSingleton() {
        // The instance is created lazily. Its first call happens inside the static initializer, so
        // the instance exists before the accessor list is frozen.
        if (singleton == null) {
            singleton = new FolderAccessor();
        }
        return singleton;
    }

    /**
     * Protected constructor.
     */
    protected FolderAccessor() {
    }

    /**
     * Get the class of the repository object this stores
     * in folders.
     *
     * @param clazz the class of object stored in folders (e.g. the asset
     * class or theme class, <b>not</b> the folder class)
     * @return the equivalent class in folder form
     */
    public static Class getFolderizableParent(Class clazz) {
        // Only asset-like classes put into the map in the static block have an entry. For example,
        // TextAsset gives TextComponent, while TextComponent itself or any other class gives null.
        return (Class) nonFolderClassToFolderClass.get(clazz);
    }

    public Class getSupportedClass() {
        // Uses the same cached-load pattern as the static block, so it returns the class
        // registered under the "Folder" type.
        return (folderClass != null) ? folderClass :
            (folderClass = loadClass("com.ixlaria.mcs.objects.Folder"));
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        // Folders cannot be updated through this accessor; every call throws.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        Folder srcID = (Folder) identity;
        // The root folder returns here, before getParent() is called on it;
        // enumerateObjectIdentities likewise leaves out the parent for root.
        if (srcID.equals(Folder.ROOT)) {
            return;
        }
        PolicyDescriptor pdSrc
                = new PolicyDescriptor();
        pdSrc.setName(Folder.getNameFromPath(srcID.getName()));
        pdSrc.setType(srcID.getType());
        pdSrc.setParent(srcID.getParent().getName());
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        Folder srcID = (Folder) identity;
        // As in lockObject, the root folder returns before its parent is read.
        if (srcID.equals(Folder.ROOT)) {
            return;
        }
        PolicyDescriptor pdSrc
                = new PolicyDescriptor();
        pdSrc.setName(Folder.getNameFromPath(srcID.getName()));
        pdSrc.setType(srcID.getType());
        pdSrc.setParent(srcID.getParent().getName());
    }

    /**
     * Rename or delete a folder and its contents.
     *
     * @param connection the repository connection to use
     * @param object the folder which should be renamed or deleted
     * @param newName the new name when renaming, ignored otherwise
     * @param affectingFolderChild true if the object is a child of a folder
     * being renamed or deleted, in which case it is locked while affected
     * @param renaming true to rename, false to delete
     * @throws RepositoryException if the folder could not be renamed
     * for some reason.
     */
    private void renameRemoveObject(RepositoryConnection connection,
            Object object, String newName, boolean affectingFolderChild, boolean renaming) throws RepositoryException {
        // The argument may be a RepositoryObject (from renameObject) or only an identity (from
        // removeObject); either way it must be a Folder, or the cast throws ClassCastException.
        Folder folder = (Folder) object;
        if (folder.equals(Folder.ROOT)) {
            // Unlike lockObject and addObject, which quietly return for the root, renaming or
            // removing the root raises an error. The message says rename even on removal.
            throw new RepositoryException("tried to rename root folder");
        } else if (folder instanceof Category) {
            // Categories are rejected for both rename and remove.
            throw new RepositoryException("tried to rename category: " +
                    folder.getName());
        } else {
            // short-circuiting for renames that do nothing
            if (renaming && folder.getName().equals(newName)) {
                return;
            }
        }
        // for each descendant, rename or remove the descendant

        if (folder.getType().equals("Folder")) {
            // Plain "Folder" entries are handled recursively over their children. Any other type
            // is a leaf standing for one real repository object, handled in the else branch.
            RepositoryEnumeration children
                    = enumerateObjectIdentities(connection, folder);

            try {
            while (children.hasNext()) {
                RepositoryObjectIdentity identity
                        = (RepositoryObjectIdentity) children.next();
                // Each child identity is turned into its folder form, so real objects and nested
                // folders share one path-based naming scheme.
                Folder child = getFolder(identity);
                String leafName = Folder.getNameFromPath(child.getName());

                // determine the new name given new parent name
                String newFullName = null;
                if (renaming) {
                    // The child's new path is its leaf name under the new parent path. For
                    // example, newName "/a/b" and child "/x/c" give "/a/b/c". For newName "/", no
                    // separator is added, so the result is "/c". When removing, newFullName stays
                    // null.
                    StringBuffer newFullNameSB = new StringBuffer(newName);
                    if (!newName.equals("/")) {
                        newFullNameSB.append("/");
                    }
                    newFullNameSB.append(leafName);
                    newFullName = newFullNameSB.toString();
                }
                // Each child is locked around its own recursive call, and the finally block
                // unlocks it even when that call throws. The recursive call passes
                // affectingFolderChild as true, so a leaf child is also locked by its own manager.
                lockObject(connection, child);
                try {
                    renameRemoveObject(connection, child, newFullName,
                            true, renaming);
                } finally {
                    unlockObject(connection, child);
                }
            }
            } finally {
                // The child enumeration is closed even when renaming or removing a child fails
                // partway through.
                children.close();
            }
        } else {
            // transform into non-folderized object
            AbstractRepositoryObject realObject
                    = (AbstractRepositoryObject) getObjectFromFolder(folder);
            // The manager is chosen by the runtime class of the rebuilt object, so each leaf goes
            // to the manager for its own type.
            RepositoryObjectManager manager
                    = RepositoryObjectManager.getInstance(realObject.getClass());

            // rename/remove the object under its non-folder name
            String nonFolderName = Folder.getNonFolderName(realObject.getName());
            // The object is given its non-folder name before the manager call; the new name is
            // converted the same way when renaming.
            realObject.setName(nonFolderName);
            String nonFolderNewName = (renaming ?
                    Folder.getNonFolderName(newName) :
                    null);

            // Only leaves reached through a folder are locked here. A leaf passed straight to
            // renameObject or removeObject is handed to the manager without this lock.
            if (affectingFolderChild) {
                manager.lockObject(connection, realObject.getIdentity());
            }

            try {
                if (renaming) {
                    manager.renameObject(connection, realObject,
                            nonFolderNewName);
                } else {
                    manager.removeObject(connection, realObject.getIdentity());
                }
            } finally {
                if (affectingFolderChild) {
                    manager.unlockObject(connection, realObject.getIdentity());
                }
            }
        }

        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        PolicyDescriptor oldPd = new PolicyDescriptor();
        oldPd.setName(Folder.getNameFromPath(folder.getName()));
        oldPd.setParent(Folder.getParentPathFromPath(folder.getName()));
        oldPd.setType(folder.getType());

        if (renaming) {
            PolicyDescriptor newPd = new PolicyDescriptor();
            Folder newFolder = new Folder(newName, folder.getType());
            newPd.setName(Folder.getNameFromPath(newFolder.getName()));
            newPd.setParent(Folder.getParentPathFromPath(newFolder.getName()));
            newPd.setType(folder.getType());
        }
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection,
            RepositoryObject object, String newName)
            throws RepositoryException {
        // A top-level rename: affectingFolderChild is false, so a leaf folder entry is not locked
        // by its manager during the rename.
        renameRemoveObject(connection, object, newName, false, true);
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        Folder folder = (Folder) object;
        // Adding the root folder returns at once, before its parent would be read.
        if (folder.equals(Folder.ROOT)) {
            return;
        }
        PolicyDescriptor policyDescriptor
                = new PolicyDescriptor();
        policyDescriptor.setName(Folder.getNameFromPath(folder.getName()));
        policyDescriptor.setType(folder.getType());
        policyDescriptor.setParent(folder.getParent().getName());
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity itself is passed as the object, with no new name; renameRemoveObject then
        // takes the removal path for folders and leaves alike.
        renameRemoveObject(connection, identity, null, false, false);
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject
            (RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        Folder folder = (Folder) identity;
        if (folder.equals(Folder.ROOT)) {
            // The root folder is returned as is.
            return folder;
        }

        PolicyDescriptor pdInput = new PolicyDescriptor();
        pdInput.setName(Folder.getNameFromPath(folder.getName()));
        pdInput.setType(folder.getType());
        pdInput.setParent(folder.getParent().getName());
        if (pdInput == null) {
            return null;
        }
        // The identity is returned as the retrieved object, so for folders the identity and the
        // object are the same value.
        return folder;
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        Folder srcID = (Folder) srcIdentity;
        Folder dstID = (Folder) dstIdentity;
        // Copying folders is not supported. A non-Folder identity still fails on the casts above
        // with ClassCastException before this throw.
        throw new UnsupportedOperationException();
    }

    /**
     * Get repository object identity from the specified folder element.
     *
     * @param folder the folder element of a repository object/identity
     * @return the object described by the given folder element
     */
    protected RepositoryObjectIdentity getIdentityFromFolder(Folder folder) {
        // Null from getObjectFromFolder, returned when reflection fails, carries through as a null
        // identity.
        RepositoryObject object = getObjectFromFolder(folder);
        return (object == null) ? null : object.getIdentity();
    }

    /**
     * Get repository object identity from the specified policy descriptor.
     *
     * @param pd a policy descriptor for a repository object/identity
     * @param type the type corresponding to the repository object/identity
     * @return the object described by the given policy descriptor
     */
    protected RepositoryObjectIdentity getIdentityFromPolicyDescriptor
            (PolicyDescriptor pd, String type) {
        RepositoryObject object = getObjectFromPolicyDescriptor(pd, type);
        return (object == null) ? null : object.getIdentity();
    }

    /**
     * Get repository object from the specified folder element.
     *
     * @param folder the folder element of a repository object/identity
     * @return the object described by the given folder element
     */
    protected RepositoryObject getObjectFromFolder(Folder folder) {
        try {
            // The folder's type picks the class of object it stands for, via typeToClass. For
            // example, type "!Themes" gives the Theme class.
            Class descriptorClass = getClassFromType(folder.getType());
            if (descriptorClass == null) {
                // An unknown type is raised as an unchecked RuntimeException. None of the catch
                // clauses below handle it, so it reaches the caller instead of turning into null.
                throw new RuntimeException
                        ("could not determine descriptor class for folder type '" +
                        folder.getType() + "'");
            }
            // The class needs an accessible no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException is caught below and null is
            // returned.
            final RepositoryObject repositoryObject = (RepositoryObject)
                    descriptorClass.newInstance();

            Class forNamePCClass =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
            // Only a public setName(String) is found by getMethod; a class without one ends in
            // NoSuchMethodException and a null result.
            Method setName = descriptorClass.getMethod("setName",
                    new Class[]{forNamePCClass});

            // the object is named by the folder's non-folder name
            setName.invoke(repositoryObject,
                    new String[]{folder.getNonFolderName()});

            // The object carries only its class and name, enough for callers that need its
            // identity or want to hand it to a manager.
            return repositoryObject;
        } catch (IllegalAccessException e) {
            // Each reflection failure is logged and printed, then control falls through to return
            // null.
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        }

        // Reached only after one of the caught reflection failures.
        return null;
    }

    /**
     * Get repository object from the specified policy descriptor.
     *
     * @param pd a policy descriptor for a repository object/identity
     * @param type the type corresponding to the repository object/identity
     * @return the object described by the given policy descriptor
     */
    protected RepositoryObject getObjectFromPolicyDescriptor(
            PolicyDescriptor pd, String type) {

        try {
            // The class comes from the given type string, not from the descriptor's own type.
            Class descriptorClass = getClassFromType(type);
            final RepositoryObject repositoryObject = (RepositoryObject)
                    descriptorClass.newInstance();

            Class forNamePCClass =  stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
            Method setName = descriptorClass.getMethod("setName",
                    new Class[]{forNamePCClass});
            // Unlike getObjectFromFolder, the descriptor's name is used unchanged as the object's
            // name.
            setName.invoke(repositoryObject, new String[]{pd.getName()});

            return repositoryObject;
        } catch (IllegalAccessException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            logger.error(e.getLocalizedMessage(), e);
            e.printStackTrace();
        }

        // Reached only after one of the caught reflection failures; callers such as
        // getIdentityFromPolicyDescriptor turn it into a null identity.
        return null;
    }

    // Javadoc inherited.
    public Collection retrieveChildren(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        ArrayList children = new ArrayList();
        // With no connection or no parent, the only child is the root folder, which is the entry
        // point of the tree.
        if (connection == null || parent == null) {
            children.add(Folder.ROOT);
            return children;
        }

        RepositoryEnumeration childEnum
                = enumerateObjectIdentities(connection, parent);
        try {
            while (childEnum.hasNext()) {
                RepositoryObjectIdentity identity
                    = (RepositoryObjectIdentity) childEnum.next();
                // A manager is chosen per child identity, so a folder holding mixed types has each
                // child retrieved by its own type's manager.
                RepositoryObjectManager manager
                        = RepositoryObjectManager.getInstance(identity);
                RepositoryObject child
                        = manager.retrieveObject(connection, identity);
                children.add(child);
            }
        } finally {
            // The enumeration is closed even when retrieving a child throws.
            childEnum.close();
        }
        return children;
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities
            (final RepositoryConnection connection,
                    RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (connection == null || parent == null) {
            // As in retrieveChildren, a missing connection or parent yields just the root folder.
            return new SingletonEnumeration(Folder.ROOT);
        }

        PolicyDescriptorRepositoryAccessor pdAccessor =
                RepositoryHelper.getPolicyDescriptorAccessor(connection);
        final Folder parentFolder = (Folder) parent;
        PolicyDescriptor pdParent
                = new PolicyDescriptor();
        // The parent is described by its leaf name and type; its parent path is set only for
        // non-root folders, since the root's parent is never read.
        pdParent.setName(Folder.getNameFromPath(parentFolder.getName()));
        pdParent.setType(parentFolder.getType());
        if (!parentFolder.equals(Folder.ROOT)) {
            pdParent.setParent(parentFolder.getParent().getName());
        }
        final RepositoryEnumeration enumeration
                = pdAccessor.enumeratePolicyDescriptorChildren(connection,
                        pdParent);
        // The wrapper converts each policy descriptor lazily, one per next() call, and closes the
        // underlying enumeration when closed itself.
        return new RepositoryEnumeration() {
            public boolean hasNext() throws RepositoryException {
                return enumeration.hasNext();
            }

            public Object next() throws RepositoryException {
                PolicyDescriptor pd = (PolicyDescriptor) enumeration.next();
                // The descriptor is first turned into a path-named Folder whose type decides which
                // of the three kinds of result is returned.
                Folder folder = getFolder(pd);

                if (folder.getType().equals("Folder")) {
                    // folders are returned as they are
                    return folder;
                } else if (folder.getType().equals("Category")) {
                    // Category entries are rebuilt as Category objects from the folder's full path
                    // name.
                    return new Category(folder.getName());
                } else {
                    // Any other type stands for a real object, whose identity is built
                    // reflectively. This may be null if reflection fails, and an unknown type
                    // throws RuntimeException.
                    return getIdentityFromFolder(folder);
                }
            }

            public void close() throws RepositoryException {
                enumeration.close();
            }
        };
    }

    // Javadoc inherited.
    public Collection getHierarchicalAccessors() {
        // This is the read-only collection frozen at the end of the static initializer.
        return hierarchicalAccessors;
    }

    /**
     * Translate a folder type to the class of repository object it
     * contains.
     *
     * @param type the folder type (e.g. "Folder" or "!Layouts")
     * @return the class which corresponds to the folder type
     */
    public static Class getClassFromType(String type) {
        // Returns null for any string that is not one of the keys put into typeToClass in the
        // static block.
        return (Class) typeToClass.get(type);
    }

    /**
     * Translate a repository object class into its folder type.
     *
     * @param cls the repository object class (e.g. AssetGroup.class)
     * @return the type which corresponds to the class (e.g.
     * "!Components/AssetGroups")
     */
    public static String getTypeFromClass(Class cls) {
        // Since we know that all classes map back to unique types,
        // misuse this by going through the entire map.
        Iterator types = typeToClass.keySet().iterator();
        // The key and value iterators walk the same HashMap, so they advance in matching order,
        // and the types iterator is kept one step behind the match. For example, if the order is
        // Folder, Category, !Layouts and cls is the Layout class, two keys are skipped and the
        // next key is "!Layouts". If nothing matches, every key is consumed and null is returned.
        Iterator classes = typeToClass.values().iterator();
        while (classes.hasNext()) {
            if (classes.next().equals(cls)) {
                break;
            } else {
                types.next();
            }
        }
        return (types.hasNext()) ? (String) types.next() : null;
    }

    /**
     * Check if a repository class can be stored in folder form
     * (i.e. in some way hierarchically, not directly in a Repository).
     *
     * @param cls the class of repository object
     * @return true if the class can be stored in folder form
     */
    public static boolean isFolderizable(Class cls) {
        // Only the 15 classes registered in typeToClass qualify. For example, AudioComponent
        // qualifies, but AudioAsset, which appears only in nonFolderClassToFolderClass, does not.
        return getTypeFromClass(cls) != null;
    }

    /**
     * Get the folder which is the parent of the specified repository object.
     *
     * @param identity the repository object's identity
     * @return the object's parent folder
     */
    public static Folder getParentFolder(RepositoryObjectIdentity identity) {
        if (identity instanceof Folder) {
            // A Folder gives its own parent directly.
            return ((Folder) identity).getParent();
        } else {
            // Any other identity is first converted to folder form, so its parent comes from its
            // name.
            return getFolder(identity).getParent();
        }
    }

    /**
     * Get a folder representation of an arbitrary repository object.
     *
     * @param identity the repository object's identity
     * @return the repository object's folder representation (if this is
     * a Folder, the object itself is returned)
     */
    public static Folder getFolder(RepositoryObjectIdentity identity) {
        if (identity instanceof Folder) {
            return (Folder) identity;
        } else {
            // The identity's name is used unchanged as the folder path, and its type comes from
            // its class. A class absent from typeToClass gives a Folder with a null type.
            String folderName = identity.getName();
            // look up the folder type for the object's class
            String type = FolderAccessor.getTypeFromClass(identity.getObjectClass());
            return new Folder(folderName, type);
        }
    }

    /**
     * Get a folder representation of an arbitrary policy descriptor.
     *
     * @param policyDescriptor the policy descriptor
     * @return the policy descriptor's folder representation
     */
    public static Folder getFolder(PolicyDescriptor policyDescriptor) {
        StringBuffer folderName = new StringBuffer();
        String type = policyDescriptor.getType();

        // we add the type as a leading element for non-nested objects only
        if (!policyDescriptor.getParent().startsWith("/")) {
            folderName.append("/").append(type).append("/");
        }
        folderName.append(policyDescriptor.getParent());

        // No separator is added after a parent of "/", so parent "/" with name "t" gives "/t"
        // rather than "//t".
        if (!policyDescriptor.getParent().equals("/")) {
            folderName.append("/");
        }
        folderName.append(policyDescriptor.getName());

        // Category descriptors become Category objects; all other types, including "Folder",
        // become plain Folders carrying the descriptor's type.
        if (type.equals("Category")) {
            return new Category(folderName.toString());
        } else {
            return new Folder(folderName.toString(), type);
        }
    }

    /**
     * Load a class through name, wrapping any exception in an error.
     *
     * @param className the class to load
     * @return the loaded class
     */
    static Class loadClass(String className) {
        try {
            // Class.forName with one argument loads through this class's loader and initializes
            // the loaded class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an Error, so it may be thrown from the static
            // initializer and field expressions without a throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Logger for this class.
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.accessors.FolderAccessor");

}
