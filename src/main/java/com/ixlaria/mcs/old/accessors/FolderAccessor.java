package com.ixlaria.mcs.old.accessors;

import com.ixlaria.mcs.old.assets.AssetGroup;
import com.ixlaria.mcs.old.assets.AudioAsset;
import com.ixlaria.mcs.old.assets.ChartAsset;
import com.ixlaria.mcs.old.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.old.assets.DeviceAudioAsset;
import com.ixlaria.mcs.old.assets.DeviceImageAsset;
import com.ixlaria.mcs.old.assets.DynamicVisualAsset;
import com.ixlaria.mcs.old.assets.GenericImageAsset;
import com.ixlaria.mcs.old.assets.LinkAsset;
import com.ixlaria.mcs.old.assets.ScriptAsset;
import com.ixlaria.mcs.old.assets.TextAsset;
import com.ixlaria.mcs.old.components.AudioComponent;
import com.ixlaria.mcs.old.components.ButtonImageComponent;
import com.ixlaria.mcs.old.components.ChartComponent;
import com.ixlaria.mcs.old.components.DynamicVisualComponent;
import com.ixlaria.mcs.old.components.ImageComponent;
import com.ixlaria.mcs.old.components.LinkComponent;
import com.ixlaria.mcs.old.components.RolloverImageComponent;
import com.ixlaria.mcs.old.components.ScriptComponent;
import com.ixlaria.mcs.old.components.TextComponent;
import com.ixlaria.mcs.old.distributed.ApplicationProperties;
import com.ixlaria.mcs.old.layouts.DeviceLayout;
import com.ixlaria.mcs.old.layouts.Layout;
import com.ixlaria.mcs.old.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.old.objects.Folder;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.RepositoryHelper;
import com.ixlaria.mcs.old.repository.RepositoryObjectManager;
import com.ixlaria.mcs.old.themes.DeviceTheme;
import com.ixlaria.mcs.old.themes.Theme;
import com.ixlaria.mcs.old.utilities.SingletonList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * RepositoryObjectAccessor for Folder objects.
 */
public class FolderAccessor extends AbstractRepositoryObjectAccessor {

    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    /**
     * Logger for this class.
     */
    private static Category logger = Category.
        getInstance("com.ixlaria.mcs.old.accessors.FolderAccessor");
    /**
     * Collection containing the accessors what can have their objects folderized
     * These objects include this folder accesor.
     */
    private static Collection hierarchicalAccessors;

    /**
     * Map of folder type strings to the classes they represent.
     */
    private static Map typeToClass;
    
    /**
     * Maps asset or device-specific classes to the folderizable class whose accessor lists them as
     * dependents, for example DeviceLayout to Layout. Classes that are folderizable themselves
     * have no entry here, so lookups for them return null.
     */
    private static Map nonFolderClassToFolderClass;

    /**
     * Singleton instance.
     */
    private static FolderAccessor singleton;
    
    static{
        nonFolderClassToFolderClass = new HashMap();
        
        hierarchicalAccessors = new ArrayList();
        
        //this object accessor takes care of retrieving the parents for the 
        //AssetGroup object.
        ForwardingObjectAccessor assetGroupAccessor = 
            ForwardingObjectAccessor.getInstance(AssetGroup.class,null,null);
        hierarchicalAccessors.add(assetGroupAccessor);
        
        //Getting the folder accessors for AudioAsset and DeviceAudioAsset in order to resolve
        //which component this leads to for the folderized equivalence
        List dependentAccessors = new ArrayList(2);
        //getting the audio asset's object accessor
        ForwardingObjectAccessor accessor = 
            ForwardingObjectAccessor.getInstance(AudioAsset.class,null,null);
        ForwardingObjectAccessor deviceAccessor = 
            ForwardingObjectAccessor.getInstance(DeviceAudioAsset.class,null,null);
        // AudioAsset and DeviceAudioAsset are placed at fixed positions 0 and 1 of the dependents
        // list passed to the AudioComponent accessor.
        dependentAccessors.add(0,accessor);
        dependentAccessors.add(1,deviceAccessor);
        
        nonFolderClassToFolderClass.put(AudioAsset.class,AudioComponent.class);
        nonFolderClassToFolderClass.put(DeviceAudioAsset.class,AudioComponent.class);

        //Create the audio component's object accessor which takes the above dependentAccessors
        accessor = ForwardingObjectAccessor.getInstance(AudioComponent.class,dependentAccessors,null);
        hierarchicalAccessors.add(accessor);
        
        //buttonImage
        accessor = ForwardingObjectAccessor.getInstance(ButtonImageComponent.class,
                                                        null,
                                                        null);
        hierarchicalAccessors.add(accessor);
        
        //category accessor contains all the categories in the repository
        hierarchicalAccessors.add(CategoryAccessor.getSingleton());

        //ChartAsset
        ForwardingObjectAccessor assetAccessor = ForwardingObjectAccessor.getInstance(ChartAsset.class,
                                                                                      null,
                                                                                      null);
        nonFolderClassToFolderClass.put(ChartAsset.class,ChartComponent.class);
        //depends on ChartAsset
        dependentAccessors = new SingletonList(assetAccessor);
        
        //create the folderAccessor for the Chart Component which takes a dependentAccessor
        ForwardingObjectAccessor componentAccessor = ForwardingObjectAccessor.getInstance(ChartComponent.class,
                                                                                      dependentAccessors,
                                                                                      null);
        hierarchicalAccessors.add(componentAccessor);
        
        // dynamic visual
        assetAccessor = ForwardingObjectAccessor.getInstance(DynamicVisualAsset.class,
                                                                                                null,
                                                                                                null);
        nonFolderClassToFolderClass.put(DynamicVisualAsset.class,DynamicVisualComponent.class);
        //depends on Dynamic Visual Asset
        dependentAccessors = new SingletonList(assetAccessor);
        
        //create the folderAccessor for the Dynamic Component which takes a dependentAccessor
        componentAccessor = ForwardingObjectAccessor.getInstance(DynamicVisualComponent.class,
                                                                                          dependentAccessors,
                                                                                          null);
        hierarchicalAccessors.add(componentAccessor);
        
        // Image Component
        List dependents = new ArrayList(3);
        assetAccessor = ForwardingObjectAccessor.getInstance(ConvertibleImageAsset.class,
                                                                                            null,
                                                                                            null);
        nonFolderClassToFolderClass.put(ConvertibleImageAsset.class,ImageComponent.class);
        // The three image asset accessors are placed at fixed positions 0, 1 and 2 of the
        // dependents passed to the ImageComponent accessor.
        dependents.add(0,assetAccessor);
        assetAccessor = ForwardingObjectAccessor.getInstance(DeviceImageAsset.class,
                                                                              null,
                                                                              null);
        nonFolderClassToFolderClass.put(DeviceImageAsset.class,ImageComponent.class);
        dependents.add(1,assetAccessor);
        assetAccessor = ForwardingObjectAccessor.getInstance(GenericImageAsset.class,
                                                                              null,
                                                                              null);
        nonFolderClassToFolderClass.put(GenericImageAsset.class,ImageComponent.class);
        dependents.add(2,assetAccessor);
        //create the folderAccessor for the Image Component which takes the dependents
        componentAccessor = ForwardingObjectAccessor.getInstance(ImageComponent.class,
                                                                                      dependents,
                                                                                      null);
        hierarchicalAccessors.add(componentAccessor);

        // Layouts
        assetAccessor = ForwardingObjectAccessor.getInstance(DeviceLayout.class,
                                                                          null,
                                                                          null);
        nonFolderClassToFolderClass.put(DeviceLayout.class,Layout.class);
        
        //create a dependent accessor for Device Layouts
        dependentAccessors = new SingletonList(assetAccessor);

        //create an accessor for layouts
        componentAccessor = ForwardingObjectAccessor.getInstance(Layout.class,
                                                                                   dependentAccessors,
                                                                                   null);
        hierarchicalAccessors.add(componentAccessor);

        // Link Component
        assetAccessor = ForwardingObjectAccessor.getInstance(LinkAsset.class,
                                                                                              null,
                                                                                              null);
        nonFolderClassToFolderClass.put(LinkAsset.class,LinkComponent.class);
        //depends on Link Asset
        dependentAccessors = new SingletonList(assetAccessor);
        //create the folderAccessor for the Link Component which takes a dependentAccessor
        componentAccessor = ForwardingObjectAccessor.getInstance(LinkComponent.class,
                                                                                      dependentAccessors,
                                                                                      null);
        hierarchicalAccessors.add(componentAccessor);

        //this folder accessor is hierarchical too
        hierarchicalAccessors.add(getSingleton());
        // rollover
        componentAccessor = ForwardingObjectAccessor.getInstance(RolloverImageComponent.class,
                                                                                             null,
                                                                                             null);
        hierarchicalAccessors.add(componentAccessor);

        // Text component
        assetAccessor = ForwardingObjectAccessor.getInstance(TextAsset.class,
                                                                              null,
                                                                              null);
        nonFolderClassToFolderClass.put(TextAsset.class,TextComponent.class);
        //depends on text Asset
        dependentAccessors = new SingletonList(assetAccessor);
        componentAccessor = ForwardingObjectAccessor.getInstance(TextComponent.class,dependentAccessors,null);
        hierarchicalAccessors.add(componentAccessor);

        // Script Component
        assetAccessor = ForwardingObjectAccessor.getInstance(ScriptAsset.class,
                                                                              null,
                                                                              null);
        nonFolderClassToFolderClass.put(ScriptAsset.class,ScriptComponent.class);
        //depends on script Asset
        dependentAccessors = new SingletonList(assetAccessor);
        componentAccessor = ForwardingObjectAccessor.getInstance(ScriptComponent.class,dependentAccessors,null);
        hierarchicalAccessors.add(componentAccessor);

        // Themes
        ForwardingObjectAccessor dtAccessor = ForwardingObjectAccessor.getInstance(DeviceTheme.class,
                                                                                          null,
                                                                                          null);
        //create a dependent accessor for Device Theme
        dependentAccessors = new SingletonList(dtAccessor);
        nonFolderClassToFolderClass.put(DeviceTheme.class,Theme.class);
        
        ForwardingObjectAccessor tAccessor  =  ForwardingObjectAccessor.getInstance(Theme.class,
                                                                                   dependentAccessors,
                                                                                   null);
        hierarchicalAccessors.add(tAccessor);
        
        //folderizeable class for Application properties
        ForwardingObjectAccessor apAccessor  =  ForwardingObjectAccessor.getInstance(ApplicationProperties.class,
                                                                                   null, null);
        hierarchicalAccessors.add(apAccessor);
        
        // The wrapper is installed only after every add above, so getHierarchicalAccessors callers
        // see a fixed list in the order the accessors were added. Any new accessor must be added
        // before this line.
        hierarchicalAccessors = Collections.unmodifiableCollection(hierarchicalAccessors);
        
        // Set up type map.
        typeToClass = new HashMap();
        // The plain "Folder" and "Category" type strings are also compared literally in
        // renameRemoveObject, enumerateObjectIdentities and getFolder(PolicyDescriptor), so
        // renaming these keys means changing those comparisons too.
        typeToClass.put("Folder", Folder.class);
        typeToClass.put("Category", com.ixlaria.mcs.old.objects.Category.class);
        typeToClass.put("!Layouts", Layout.class);
        typeToClass.put("!Themes", Theme.class);
        typeToClass.put("!Components/AssetGroups", AssetGroup.class);
        typeToClass.put("!Components/AudioComponents", AudioComponent.class);
        typeToClass.put("!Components/ButtonImageComponents", ButtonImageComponent.class);
        typeToClass.put("!Components/ChartComponents", ChartComponent.class);
        typeToClass.put("!Components/DynamicVisualComponents", DynamicVisualComponent.class);
        typeToClass.put("!Components/ImageComponents", ImageComponent.class);
        typeToClass.put("!Components/LinkComponents", LinkComponent.class);
        typeToClass.put("!Components/RolloverImageComponents", RolloverImageComponent.class);
        typeToClass.put("!Components/ScriptComponents", ScriptComponent.class);
        typeToClass.put("!Components/TextComponents", TextComponent.class);
        typeToClass.put("!ApplicationProperties",ApplicationProperties.class);
    }
    
    /**
     * Recursive method which renames and/or removes object hierarchies
     * from repository.
     * @param connection to repository
     * @param object to start with
     * @param newName to use if object renamed. Use null if removing.
     * @param affectingFolderChild indicates if we are operating on an object
     * that is part of a Folder management operation, that is, we are
     * recursively renaming a folder.
     * @param renaming indicates whether we operate rename or remove
     * @throws RepositoryException
     */
    private void renameRemoveObject(RepositoryConnection connection, 
                                     Object object, 
                                     String newName,
                                     boolean affectingFolderChild,
                                     boolean renaming) 
                                   throws RepositoryException {
        
        Folder folder = (Folder) object;
        
        // Remove/Rename of root probably means removing/renaming repository
        if(folder.equals(Folder.ROOT)) {
            throw new RepositoryException("tried to rename root folder");
        }
        
        // Remove/Rename of category is invalid
        if (folder instanceof com.ixlaria.mcs.old.objects.Category) {
            throw new RepositoryException("tried to rename category: " 
                                         + folder.getName());
        }

        // If renaming same name, ignore
        if (renaming && folder.getName().equals(newName)) {
            return;            
        }

        // If folder is of type Folder, we iterate on children.
        // Else, recursion stops: we are at a repository object
        if(folder.getType().equals("Folder")) {
            
            // Iterate over the children of folder
            RepositoryEnumeration children = enumerateObjectIdentities(connection, 
                                                                       folder);                    
            // Children are enumerated using this folder's current name and type. This is why this
            // folder's own policy descriptor is renamed or removed only after the loop has
            // finished.
            try {
            while(children.hasNext()) {
                
                // Get child folder and retrieve child name (leaf name)
                Folder child = getFolder((RepositoryObjectIdentity) children.next());
                String leafName = Folder.getNameFromPath(child.getName());

                // Compute new full name if needed
                String newFullName = null;
                if (renaming) {
                    // Builds the child's new path from the new parent path and the child's leaf
                    // name. For example, "/a/b" plus "c" gives "/a/b/c", while "/" plus "c" gives
                    // "/c" without a doubled slash.
                    StringBuffer newFullNameSB = new StringBuffer(newName);
                    if (!newName.equals("/")) {
                        newFullNameSB.append("/");
                    }
                    newFullNameSB.append(leafName);                    
                    newFullName = newFullNameSB.toString();
                }

                // Rename child folder
                lockObject(connection, child);
                try {
                    // Recursive calls pass affectingFolderChild as true, so repository objects
                    // reached through a folder get a manager lock of their own. The top-level
                    // object is not locked by this method.
                    renameRemoveObject(connection, 
                                       child, 
                                       newFullName, 
                                       true,
                                       renaming);
                } finally {
                    unlockObject(connection, child);
                }
            }
            } finally {
                children.close();
            }
            
        } else {
            // Folder represents a repository object

            // Get associated repository object
            AbstractRepositoryObject realObject = (AbstractRepositoryObject) getObjectFromFolder(folder);
            
            // Get object manager
            RepositoryObjectManager manager = RepositoryObjectManager.getInstance(realObject.getClass());
            
            // Update name of repository object, without parent prefix
            String  nonFolderName = Folder.getNonFolderName(realObject.getName());
            realObject.setName(nonFolderName);

            // Compute new leaf name of repository object
            String nonFolderNewName = null;
            // When removing, newName is null, so no new leaf name is computed and nonFolderNewName
            // stays null.
            if (renaming) {
                nonFolderNewName = Folder.getNonFolderName(newName);
            }
            
            // Rename the object
            if (affectingFolderChild) {
                manager.lockObject(connection, realObject.getIdentity());
            }
            try {
                if (renaming) {
                    manager.renameObject(connection, 
                                         realObject, 
                                         nonFolderNewName);
                } else {
                    manager.removeObject(connection, 
                                         realObject.getIdentity());
                }
            } finally {
                if (affectingFolderChild) {
                    manager.unlockObject(connection, realObject.getIdentity());
                }
            }
        }
        
        // Remove/Rename the policy descriptor associated with folder
        PolicyDescriptorRepositoryAccessor accessor = 
            RepositoryHelper.getPolicyDescriptorAccessor(connection);
        PolicyDescriptor oldPd = new PolicyDescriptor();
        
        oldPd.setName(Folder.getNameFromPath(folder.getName()));
        oldPd.setParent(Folder.getParentPathFromPath(folder.getName()));
        oldPd.setType(folder.getType());

        if (renaming) {
            PolicyDescriptor newPd = new PolicyDescriptor();
            // A temporary Folder is used only to split newName into a leaf name and a parent path
            // that match the layout of the old descriptor.
            Folder newFolder = new Folder(newName, folder.getType());
            newPd.setName(Folder.getNameFromPath(newFolder.getName()));
            newPd.setParent(Folder.getParentPathFromPath(newFolder.getName()));
            newPd.setType(folder.getType());

            accessor.renamePolicyDescriptor(connection, oldPd, newPd);
        } else {
            accessor.removePolicyDescriptor(connection, 
                                            oldPd.getName(), 
                                            oldPd.getParent(),
                                            oldPd.getType());
        }        
    }

    /**
     * Get singleton instance.
     *
     * @return singleton instance
     */
    public static FolderAccessor getSingleton() {
        if (singleton == null) {
            singleton = new FolderAccessor();
        }
        return singleton;
    }

    /**
     * Special purpose protected constructor to ensure this cannot be invoked
     * by other classes.
     */
    protected FolderAccessor() {
    }

    /**
     * Get the class that is the type of nonfolderized class.
     * @param cls the class of which to get the folderizable equivalecnce.
     * @return Class of the object that is the folderizable equivalence of cls.
     */
    public static Class getFolderizableParent(Class cls){
        // Returns null for any class without an entry, including the folderizable classes
        // themselves.
        return (Class)nonFolderClassToFolderClass.get(cls);
    }
    
    // Javadoc inherited.
    public Class getSupportedClass() {
        return Folder.class;
    }

    /** Throws unsupportedOperationException
     */
    public void updateObject(RepositoryConnection connection,
                          RepositoryObject object)
        throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                          RepositoryObjectIdentity identity)
        throws RepositoryException {

        PolicyDescriptorRepositoryAccessor accessor =
            RepositoryHelper.getPolicyDescriptorAccessor(connection);

        Folder folder = (Folder) identity;
        
        // Root folder lock is a no-op
        if (folder.equals(Folder.ROOT)) {
            return;
        }        
        
        PolicyDescriptor pd = new PolicyDescriptor();
        pd.setName(Folder.getNameFromPath(folder.getName()));
        pd.setType(folder.getType());
        pd.setParent(folder.getParent().getName());
        
        accessor.lockPolicyDescriptor(connection, pd.getName(), pd.getParent(),
                                                                    pd.getType());
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                          RepositoryObjectIdentity identity)
        throws RepositoryException {

        PolicyDescriptorRepositoryAccessor accessor =
            RepositoryHelper.getPolicyDescriptorAccessor(connection);

        Folder folder = (Folder) identity;

        // Root folder lock is a no-op
        if (folder.equals(Folder.ROOT)) {
            return;
        }        
        
        PolicyDescriptor pd = new PolicyDescriptor();
        pd.setName(Folder.getNameFromPath(folder.getName()));
        pd.setType(folder.getType());
        pd.setParent(folder.getParent().getName());
        
        accessor.unlockPolicyDescriptor(connection, pd.getName(), pd.getParent(),
                                                                    pd.getType());
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection, 
                             RepositoryObject object,
                             String newName)
        throws RepositoryException {
        // A top-level rename: the object is not treated as a folder child, so no manager lock is
        // taken for it here.
        renameRemoveObject(connection, object, newName, false, true);
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection, RepositoryObject object)
        throws RepositoryException {

        PolicyDescriptorRepositoryAccessor accessor =
            RepositoryHelper.getPolicyDescriptorAccessor(connection);
        Folder folder = (Folder)object;
        
        // Root folder modifications are no-op
        if (folder.equals(Folder.ROOT)) {
            return;
        }

        PolicyDescriptor pd = new PolicyDescriptor();
        pd.setName(Folder.getNameFromPath(folder.getName()));
        pd.setType(folder.getType());
        pd.setParent(folder.getParent().getName());
        accessor.addPolicyDescriptor(connection, pd);

    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection, 
                             RepositoryObjectIdentity identity)
        throws RepositoryException {
        // A remove goes through the same recursion as a rename, with a null new name and the
        // renaming flag set to false.
        renameRemoveObject(connection, identity, null, false, false);
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
        throws RepositoryException {

        PolicyDescriptorRepositoryAccessor accessor =
            RepositoryHelper.getPolicyDescriptorAccessor(connection);
     
        Folder folder = (Folder)identity;
        
        // Root folder retrieving is like having obtained it from the factory
        if (folder.equals(Folder.ROOT)) {
            return folder;
        }

        PolicyDescriptor pd = new PolicyDescriptor();
        pd.setName(Folder.getNameFromPath(folder.getName()));
        pd.setType(folder.getType());
        pd.setParent(folder.getParent().getName());
        pd = accessor.retrievePolicyDescriptor(connection, pd.getName(), pd.getParent(),
                                                                                pd.getType());
        // The caller's own folder instance is returned when a matching descriptor exists, and null
        // when it does not.
        return (pd==null) ? null : folder;
    }  

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
        throws RepositoryException {

        PolicyDescriptorRepositoryAccessor accessor =
            RepositoryHelper.getPolicyDescriptorAccessor(connection);
     
        Folder srcID = ((Folder)srcIdentity);
        Folder dstID = ((Folder)dstIdentity);
        
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    protected RepositoryObjectIdentity getIdentityFromFolder(Folder folder) {
        
        RepositoryObject object = getObjectFromFolder(folder);
        // A null object from a failed reflective construction gives a null identity.
        return (object == null) ? null : object.getIdentity();
    }
    
    // Javadoc inherited.
    protected RepositoryObjectIdentity getIdentityFromPolicyDescriptor(PolicyDescriptor pd,
                                                                       String folderType) {
        RepositoryObject object = getObjectFromPolicyDescriptor(pd,folderType);
        return (object == null) ? null : object.getIdentity();
    }
    
    protected RepositoryObject getObjectFromFolder(Folder folder) {
        try {
            // The folder type must be a key in typeToClass, and the class it maps to needs a
            // public no-argument constructor and a public setName(String). An unknown type gives a
            // null class, so the call below throws NullPointerException, which is not one of the
            // exceptions caught here.
            Class descriptorClass = getClassFromType(folder.getType());
            RepositoryObject repositoryObject = (RepositoryObject)descriptorClass.newInstance();
            Method setName = descriptorClass.getMethod("setName", new Class[] {String.class});
            // The object is named with the folder's non-folder name, that is, without the folder
            // path prefix.
            setName.invoke(repositoryObject,new String[] {folder.getNonFolderName()});
            return repositoryObject;
        } catch (IllegalAccessException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        }
        // Any reflective failure is logged and reported as null rather than thrown, so callers
        // must handle a null result.
        return null;
    }
    
    protected RepositoryObject getObjectFromPolicyDescriptor(PolicyDescriptor pd,
                                                                       String folderType) {
        try {
            // The same rules as getObjectFromFolder apply, but here the descriptor name is used
            // unchanged as the object name.
            Class descriptorClass = getClassFromType(folderType);
            RepositoryObject repositoryObject = (RepositoryObject)descriptorClass.newInstance();
            Method setName = descriptorClass.getMethod("setName", new Class[] {String.class});
            setName.invoke(repositoryObject,new String[] {pd.getName()});
            return repositoryObject;
        } catch (IllegalAccessException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
        }
        return null;
    }
    
    // Javadoc inherited.
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity parent)
        throws RepositoryException {
        
        ArrayList children = new ArrayList();
        // With a connection and a parent, each child identity is resolved through the manager
        // registered for it. Otherwise the result holds only the root folder, matching
        // enumerateObjectIdentities.
        if((connection!=null) && (parent!=null)) {
            RepositoryEnumeration childEnum = enumerateObjectIdentities(connection, 
                                                                           parent);
            try {
            while(childEnum.hasNext()) {
                RepositoryObjectIdentity identity = 
                    (RepositoryObjectIdentity) childEnum.next();
                
                // Retrieve real children
                RepositoryObjectManager manager = RepositoryObjectManager.getInstance(identity);
                RepositoryObject child = manager.retrieveObject(connection, identity);
                System.out.println("child is " + child);
                children.add(child);
            }
            } finally {
                childEnum.close();
            }
            return children;
        }
        //if no connection or no parent, return the root folder
        children.add(Folder.ROOT);
        return children;
    }
    
    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
        throws RepositoryException {

        // A missing connection or parent is treated as a request for the top level, which contains
        // only the root folder.
        if ((connection == null) || (parent == null)) {
            return new SingletonEnumeration(Folder.ROOT);
        }
        
        PolicyDescriptorRepositoryAccessor accessor =
            RepositoryHelper.getPolicyDescriptorAccessor(connection);
       
        Folder parentFolder = (Folder)parent;
        PolicyDescriptor pdParent = new PolicyDescriptor();
        pdParent.setName(Folder.getNameFromPath(parentFolder.getName()));
        pdParent.setType(parentFolder.getType());

        // If not root folder, adjust parent
        if (!parentFolder.equals(Folder.ROOT)) {
            pdParent.setParent(parentFolder.getParent().getName());
        }

        final RepositoryEnumeration enumeration =
            accessor.enumeratePolicyDescriptorChildren(connection, pdParent);
        
        return new RepositoryEnumeration() {
            public boolean hasNext() throws RepositoryException {
                return enumeration.hasNext();
            }

            // Maps each child descriptor to an identity. Plain folders come back as Folder,
            // categories as Category, and any other type as the identity of a freshly built
            // repository object. That last case is null when the reflective construction in
            // getObjectFromFolder fails.
            public Object next() throws RepositoryException {
                PolicyDescriptor pd = (PolicyDescriptor)enumeration.next();
                Folder folder = getFolder(pd);
                if (folder.getType().equals("Folder")) {
                    return folder;
                } else if (folder.getType().equals("Category")) {
                    return new com.ixlaria.mcs.old.objects.Category(folder.getName());
                } else {
                    return getIdentityFromFolder(folder);
                }
            }

            public void close() throws RepositoryException {
                enumeration.close();
            }
        };
    }
        
    /**
     * Return collection of accessors that may that may have their objects
     * folderized.
     * @return Collection containing the accesors what can have their objects folderized
     * These objects include this folder accesor.
     */
    public Collection getHierarchicalAccessors(){
        return hierarchicalAccessors;
    }

    /**
     * Get class represented by specified type string.
     *
     * @param type to get class of
     * @return class represented by type
     */
    public static Class getClassFromType(String type) {
        // Returns null for a type string that has no entry.
        return (Class) typeToClass.get(type);
    }

    /**
     * Get type string from specified class.
     *
     * @param cls to get type of.
     * @return type corresponding to the specified class.
     */
    public static String getTypeFromClass(Class cls) {
        Iterator types = typeToClass.keySet().iterator();
        Iterator classes = typeToClass.values().iterator();

        // Type and class should be at the same position in iterator.
        while (classes.hasNext() && !classes.next().equals(cls)) {
            types.next();
        }

        // If we found the type in the entry, there is a corresponding entry
        // in the types.
        return types.hasNext() ? (String) types.next() : null;
    }

    /**
     * Whether the specified class is a folderizable object.
     * @param cls class to check whether can be folderized.
     * @return true if the class has a folder type,
     * ie if this is a folder class, component, asset etc.  Otherwise false.
     */
    public static boolean isFolderizable(Class cls){
        // True only for classes that appear as values in typeToClass. Asset and device classes
        // found only in nonFolderClassToFolderClass are not folderizable by this test.
        return getTypeFromClass(cls) != null;
    }
    
    /**
     * Returns this object's parent folder
     * @param identity the object for which to return the parent folder
     * @return the parent of this object
     */
    public static Folder getParentFolder(RepositoryObjectIdentity identity){
        // Non-folder identities are first turned into their representing folder, so both cases
        // resolve the parent through Folder.getParent.
        if(identity instanceof Folder){
            return ((Folder)identity).getParent();
        }
        return getFolder(identity).getParent();
    }
    
    /**
     * Returns the folder that represents the object
     * @param identity the objet for which to return the folder.
     * @return the folder that represents the specified object.
     */
    public static Folder getFolder(RepositoryObjectIdentity identity){
        // Folders are returned as they are. Any other identity gets a new Folder built from its
        // name and the type registered for its class, and that type is null when the class is not
        // in typeToClass.
        if(identity instanceof Folder){
            return (Folder)identity;
        }
        String folderName = identity.getName();
        String type = getTypeFromClass(identity.getObjectClass());
        return new Folder(folderName, type);
    }
    
    /**
     * Gets a folder for the given policy descriptor
     *
     * @param policyDescriptor for which to get folder
     * @return Folder corresponding to policyDescriptor
     */
    public static Folder getFolder(PolicyDescriptor policyDescriptor) {
        // Builds the full folder path from the descriptor. For example, parent "/a" with name "b"
        // gives "/a/b", and parent "/" with name "b" gives "/b". A parent without a leading slash
        // is prefixed with "/" plus the type plus "/", so parent "x", type "T" and name "n" give
        // "/T/x/n".
        StringBuffer folderName = new StringBuffer();
        String type = policyDescriptor.getType();
        if(!policyDescriptor.getParent().startsWith("/")){
            folderName.append("/").append(type).append("/");
        }
        folderName.append(policyDescriptor.getParent());
        if(!policyDescriptor.getParent().equals("/")){
            //append a "/" before the name, unless the parent is root
            folderName.append("/");
        }
        folderName.append(policyDescriptor.getName());
        
        // Category descriptors become Category instances, so callers can tell categories apart
        // from plain folders with instanceof.
        if(type.equals("Category")){
            return new com.ixlaria.mcs.old.objects.Category(folderName.toString());
        }
            
        return new Folder(folderName.toString(), type);
    }
}
