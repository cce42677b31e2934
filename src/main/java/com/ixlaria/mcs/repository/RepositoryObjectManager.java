package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.CompoundAccessor;
import com.ixlaria.mcs.accessors.CompoundEnumeration;
import com.ixlaria.mcs.accessors.DeviceAccessor;
import com.ixlaria.mcs.accessors.ExternalRepositoryPluginAccessor;
import com.ixlaria.mcs.accessors.FolderAccessor;
import com.ixlaria.mcs.accessors.ForwardingObjectAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesAccessor;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.ResourceBundleAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceAccessor;
import com.ixlaria.mcs.objects.Folder;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Revision;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The base class for the set of generic managers for manipulating
 * repository objects.
 */
public class RepositoryObjectManager {

    /**
     * Static copyright marker string.
     */
    private static String mark = "(c) Sample Software Co 2001. " +
            "All Rights Reserved.";
    
    /**
     * The logger for this class
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.repository.RepositoryObjectManager");

    /**
     * The accessor for all repository objects.
     */
    private static RepositoryObjectAccessor rootAccessor;

    /**
     * The root manager.
     */
    private static RepositoryObjectManager rootManager;

    /**
     * The map of object classes to object managers.
     */
    private static Map classToManager;

    /**
     * The map of accessors to the managers created for them.
     */
    private static Map accessorToManager;

    /**
     * The repository object accessor.
     */
    private RepositoryObjectAccessor accessor;

    /**
     * The manager which created this manager, if any.
     */
    private RepositoryObjectManager parentManager;

    /**
     * The managers to use for dependent content.
     */
    private Collection dependentManagers;

    /**
     * The managers to use for nested hierarchical content.
     */
    private Collection hierarchicalManagers;

    static {
        // The root accessor combines these accessors; their order here sets the order in which
        // their managers are searched and enumerated later.
        RepositoryObjectAccessor[] accessors =
                new RepositoryObjectAccessor[] {

                        ExternalRepositoryPluginAccessor.getSingleton(),
                        PluginAttributesAccessor.getSingleton(),
                        ResourceBundleAccessor.getSingleton(),
                        UserInterfaceAccessor.getSingleton(),

                        ForwardingObjectAccessor.getInstance(Revision.class,
                                null,
                                null),

                        new CompoundAccessor("devices",
                                DeviceAccessor.getSingleton()),

                        FolderAccessor.getSingleton(),
                };
        rootAccessor = new CompoundAccessor("all", accessors);
        // Must exist before any manager is built, because every constructor registers itself here;
        // managers are only created lazily, after this block has run.
        accessorToManager = new HashMap();
    }

    /**
     * Determines whether a given object type is "folderizable", or in other
     * words whether the object is currently stored in some folder. Since this
     * functionality is not supported in the normal case for an object, we
     * special case it here.
     *
     * @param identity the object whose "folderizbility" we are interrogating
     * @return <code>true</code> if the object is folderizable.
     */
    public static boolean isFolderizable(RepositoryObjectIdentity identity) {
        // An identity is folderizable only if one of the Folder manager's hierarchical managers
        // supports it; this depends on a manager being mapped for Folder.class.
        RepositoryObjectManager pDManager =
                RepositoryObjectManager.getInstance(Folder.class);
        RepositoryObjectManager supportedManager =
                pDManager.getHierarchicalManager(identity);
        return  supportedManager != null;
    }

    /**
     * Access the root instance. 
     * <p>
     * Obtains the singleton {@link RepositoryObjectManager} for accessing
     * the whole accessor. This can be used to manage instances of all
     * repository object classes supported by the underlying repository,
     * using specific managers accessed via the 
     * {@link #getDependentManagers()} methods at each layer if required.
     * 
     * @return the {@link RepositoryObjectManager} for accessing all
     */
    public static RepositoryObjectManager getRootInstance() {
        // Created on first use; building it recursively builds the whole tree of dependent and
        // hierarchical managers below the root accessor.
        if(rootManager == null) {
            rootManager = new RepositoryObjectManager(rootAccessor);
        }
        return rootManager;
    }


    /**
     * Access the singleton instance.
     * <p>
     * Obtains the singleton {@link RepositoryObjectManager} supporting the
     * given object class.
     * 
     * @param objectClass a class of repository object supported by the
     * given manager
     * @return the {@link RepositoryObjectManager} for accessing instances of
     * the given class.
     */    
    public static RepositoryObjectManager getInstance(
            Class objectClass) {
        // The class map is filled only once, on first call, by walking the tree from the root
        // manager; a class with no manager in that tree gets null.
        if(classToManager == null) {
            classToManager = new HashMap();
            RepositoryObjectManager manager = getRootInstance();
            addMappingFromClassToManager(classToManager, manager);
        }

        return (RepositoryObjectManager) classToManager.get(objectClass);
    }

    /**
     * Access the singleton instance.
     * <p>
     * Obtains the singleton {@link RepositoryObjectManager} supporting the
     * given object.
     * 
     * @param identity an instance of a repository object supported by the
     * given manager
     * @return the {@link RepositoryObjectManager} for accessing instances of
     * the object's class.
     */    
    public static RepositoryObjectManager getInstance(
            RepositoryObjectIdentity identity) {
        // The identity must be non-null; the lookup is by its object class only.
        return getInstance(identity.getObjectClass());
    }

    /**
     * Adds a mapping from a specific class to a particular manager, and then
     * does the same for all of the dependent classes supported by the manager
     *
     * @param map the map to which the mapping is to be added
     * @param manager the manager that is related to the specific class in the
     *                mapping
     */
    protected static void addMappingFromClassToManager(Map map,
            RepositoryObjectManager manager) {

        // Mapping is depth-first: this manager, then its dependent managers, then its hierarchical
        // managers. The first manager reached for a class wins.
        Class supportedClass = manager.getSupportedClass();

        // Don't add mapping for the root accessor
        // We only want to include mappings for actual objects
        if (supportedClass != RepositoryObjectAccessor.class) {
            // If the class is already mapped, keep the existing mapping and
            // stop here.
            if (map.get(supportedClass) != null) {
                // Returning here also skips this manager's children. Because managers are shared
                // between branches, this also ends the walk when a class is reached again.
                return;
            }
            map.put(supportedClass, manager);
        }
        // Logged whether or not a mapping was added, so an unmapped root entry shows up here too.
        if (logger.isDebugEnabled()) {
            logger.debug("Manager " + manager + " supports " + supportedClass);
        }
        // add all of the managers which support the objects dependent on the
        // objects the manager directly supports
        Collection managers = manager.getDependentManagers();
        if (managers != null) {
            Iterator i = managers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager m = (RepositoryObjectManager)i.next();
                addMappingFromClassToManager(map, m);
            }
        }
        managers = manager.getHierarchicalManagers();
        if (managers != null) {
            Iterator i = managers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager m = (RepositoryObjectManager) i.next();
                addMappingFromClassToManager(map, m);
            }
        }
    }

    /**
     * Initialize a repository object manager without an owner.
     * 
     * @param accessor the accesor to use.
     */
    protected RepositoryObjectManager(RepositoryObjectAccessor accessor) {
        this(accessor, null);
    }

    /**
     * Initialize a repository object manager with the given owner.
     *
     * @param accessor the accesor to use.
     * @param parentManager the manager which created this manager.
     */
    protected RepositoryObjectManager(RepositoryObjectAccessor accessor,
            RepositoryObjectManager parentManager) {
        this.accessor = accessor;
        this.parentManager = parentManager;
        // Registered before child managers are created, so an accessor met again further down
        // reuses this manager instead of building another one.
        accessorToManager.put(accessor, this);

        // Either collection stays null when the accessor reports null; callers treat null as "no
        // managers of that kind".
        dependentManagers = createManagers(accessor.getDependentAccessors());
        hierarchicalManagers = createManagers(accessor.getHierarchicalAccessors());
    }

    /**
     * Builds one manager per accessor, in the accessors' order. Returns null for null input and an
     * empty list for an empty collection. A reused manager keeps the parent it was first created
     * with.
     */
    protected Collection createManagers(Collection accessors) {
        if(accessors == null) {
            return null;
        }
        Collection managers = new ArrayList(accessors.size());
        Iterator i = accessors.iterator();
        
        while(i.hasNext()) {
            RepositoryObjectAccessor accessor = (RepositoryObjectAccessor) i.next(); 
            
            // Reuse the manager already created for this accessor, if any.
            RepositoryObjectManager manager =
                    (RepositoryObjectManager) accessorToManager.get(accessor);
            if (manager == null) {
                manager = new RepositoryObjectManager(accessor, this);
            }
            
            managers.add(manager);
        }
        
        return managers;
    }
    
    /**
     * Returns the supported class of objects for the manager.
     * 
     * @return the supported class of objects for the manager.
     */
    public Class getSupportedClass() {
        return accessor.getSupportedClass();
    }
    
    /**
     * Returns the supported name of objects for the manager.
     * Will only return a value when the accessor is a compound accessor.
     * 
     * @return the supported name of objects for the manager.
     */
    public String getSupportedName() {
        // Only compound accessors carry a name; every other accessor gives null.
        if (accessor instanceof CompoundAccessor) {
            return ((CompoundAccessor)accessor).getSupportedName();
        } else {
            return null;
        }
    }

    /**
     * Returns the collection of managers for objects that are dependent upon
     * this objectType.
     * <p>
     * These managers should provide access to dependent objects in the
     * repository. The objects exposed by these managers
     * should be of arbitrary type and may even be an
     * object type already exposed by another manager.
     *
     * @return the collection of dependent managers.
     */
    public Collection getDependentManagers() {
        return dependentManagers;
    }

    /**
     * Returns the collection of managers which may access any objects
     * structurally subordinate to the current class in the repository
     * hierarchy.
     * <p>
     * These managers should provide access to only hierarchically related
     * objects in the repository.
     *
     * @return the collection of hierarachical managers.
     */
    public Collection getHierarchicalManagers() {
        return hierarchicalManagers;
    }

    /**
     * Returns the first dependent manager whose accessor supports the given
     * identity.
     * <p>
     * These managers should provide access to dependent objects in the
     * repository. The objects exposed by these managers
     * should be of arbitrary type and may even be an
     * object type already exposed by another manager.
     *
     * @param identity the identity of the object for which we are trying
     *                 to retrieve dependent managers
     * @return the supporting dependent manager, or null if there is none.
     */
    public RepositoryObjectManager getDependentManager(
            RepositoryObjectIdentity identity) {

        // The first manager in collection order whose accessor supports the identity wins; null
        // when there is no collection or no match.
        if (dependentManagers != null) {
            Iterator i = dependentManagers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager manager = (RepositoryObjectManager)
                        i.next();

                RepositoryObjectAccessor accessor = manager.accessor;
                if (accessor.supports(identity)) {
                    return manager;
                }
            }
            return null;

        } else {
            return null;
        }
    }

    /**
     * Returns the first hierarchical manager whose accessor supports the
     * given identity.
     * <p>
     * These managers should provide access to only hierarchically related
     * objects in the repository.
     *
     * @param identity the identity of the object for which we are testing to
     *                 see whether we're able to provide a hierarchical manager
     * @return the supporting hierarchical manager, or null if there is none.
     */
    public RepositoryObjectManager getHierarchicalManager(
            RepositoryObjectIdentity identity) {

        // The first match in collection order wins; null when there is no collection or no match.
        if (hierarchicalManagers != null) {
            Iterator i = hierarchicalManagers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager manager = (RepositoryObjectManager) i.next();
                RepositoryObjectAccessor accessor = manager.accessor;
                if (accessor.supports(identity)) {
                    return manager;
                }
            }
            return null;

        } else {
            return null;
        }
    }
    
    /**
     * Update an individual instance of a repository object as a whole.
     * 
     * @param connection the connection to use to operate on the repository
     * @param object the object to use
     */
    public void updateObject(
            RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        accessor.updateObject(connection, object);
    }

    /**
     * Rename an individual instance of a repository object as a whole.
     *
     * @param connection the connection to use to operate on the repository
     * @param object the object to use
     * @param newName the new name for the object
     */
    public void renameObject(RepositoryConnection connection,
            RepositoryObject object,
            String newName)
            throws RepositoryException {
        // Dependent objects are renamed first, each to the same new name, and the object itself
        // only after all of them succeed. A failure partway leaves earlier dependents renamed and
        // this object unchanged.
        Collection managers = getDependentManagers();

        if (managers != null) {
            Iterator i = managers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager manager = (RepositoryObjectManager) i.next();
                RepositoryEnumeration e = manager.enumerateObjectIdentities(
                        connection, object.getIdentity());
                try {
                    // Rename each dependent object
                    while (e.hasNext()) {
                        RepositoryObjectIdentity id =
                                (RepositoryObjectIdentity)e.next();
                        RepositoryObject ro = manager.retrieveObject(
                                connection, id);

                        // The lock is held only around the rename, and the finally block releases
                        // it even if the rename throws.
                        manager.lockObject(connection, ro.getIdentity());
                        try {
                            manager.renameObject(connection, ro, newName);

                        } finally {
                            manager.unlockObject(connection, ro.getIdentity());
                        }
                    }

                } finally {
                    // Closed even if a rename fails, so the enumeration is never left open.
                    e.close();
                }
            }
        }

        // Runs only once every dependent rename has completed without an exception.
        accessor.renameObject(connection, object, newName);
    }

    /**
     * Remove an individual instance of a repository object as a whole.
     * 
     * @param connection the connection to use to operate on the repository
     * @param identity the identity of the object to remove
     */
    public void removeObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Dependent objects are removed before the object itself. Each call recurses through that
        // manager's own dependents, so the deepest dependents go first.
        Collection managers = getDependentManagers();
        // Remove any dependent objects
        if (managers != null) {
            Iterator i = managers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager manager = (RepositoryObjectManager) i.next();
                RepositoryEnumeration e = manager.enumerateObjectIdentities(
                        connection, identity);
                try {
                    // Collect the identities of the dependent objects first.
                    List itemsToDelete = new ArrayList();
                    // All identities are read into a list before any removal starts, so no removal
                    // runs while the enumeration is still being read.
                    while (e.hasNext()) {
                        RepositoryObjectIdentity id =
                                (RepositoryObjectIdentity)e.next();
                        itemsToDelete.add(id);
                    }

                    // now iterate over this list of items to delete and delete each
                    // one of these managed objects that is currently in the
                    // repository
                    for (int j = 0; j < itemsToDelete.size(); j++) {
                        RepositoryObjectIdentity repositoryObjectIdentity =
                                (RepositoryObjectIdentity)itemsToDelete.get(j);
                        // Each removal is locked and unlocked on its own; the finally block
                        // releases the lock even if the removal throws.
                        manager.lockObject(connection, repositoryObjectIdentity);
                        try {
                            manager.removeObject(connection, repositoryObjectIdentity);
                        } finally {
                            manager.unlockObject(connection, repositoryObjectIdentity);
                        }
                    }
                } finally {
                    e.close();
                }
            }
        } 

        // The owner is removed last, after all of its dependents.
        accessor.removeObject(connection, identity);
    }

    /**
     * Rename an object which is definitely a Folderizable object.
     * @param connection the repository connection to use
     * @param object the folderizable object
     * @param newName the new name for the object
     * @throws RepositoryException if there was a problem renaming the object
     */
    public void renameFolderizedObject(RepositoryConnection connection,
                                       RepositoryObject object,
                                       String newName)
            throws RepositoryException {
        renameFolderizedObject(connection, object.getIdentity(), newName);
    }

    /**
     * Rename an object which is definitely a Folderizable object.
     * @param connection the repository connection to use
     * @param identity the identity of the object to be renamed
     * @param newName the new name for the object
     * @throws RepositoryException if there was a problem renaming the object
     */
    public void renameFolderizedObject(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity,
                                       String newName)
            throws RepositoryException {
        // Only identities that pass the folderizable check are accepted; the
        // IllegalAccessException is wrapped so callers only see RepositoryException.
        if (!isFolderizable(identity)) {
            IllegalAccessException e = new IllegalAccessException("Cannot rename"
                    + " a non-folderizable object here");
            throw new RepositoryException(e);
        }

        // The rename is applied to the folder entry for this identity through the Folder manager,
        // not through this manager's accessor.
        Folder folder = FolderAccessor.getFolder(identity);
        RepositoryObjectManager manager =
                RepositoryObjectManager.getInstance(Folder.class);
        manager.renameObject(connection, folder, newName);
    }

    /**
     * Remove an object which is definitely a Folderizable object.
     * @param connection the repository connection to use
     * @param identity the identity of the object to be removed
     * @throws RepositoryException if there was a problem removing the object
     */
    public void removeFolderizedObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Same rule as renaming: a non-folderizable identity gives a RepositoryException.
        if (!isFolderizable(identity)) {
            IllegalAccessException e = new IllegalAccessException("Cannot remove"
                    + " a non-folderizable object here");
            throw new RepositoryException(e);
        }

        // The folder entry is removed through the Folder manager, which first removes that
        // manager's own dependents.
        Folder folder = FolderAccessor.getFolder(identity);
        RepositoryObjectManager manager =
                RepositoryObjectManager.getInstance(Folder.class);
        manager.removeObject(connection, folder);
    }

    /**
     * Add an instance of a repository object to the repository as a whole.
     * 
     * @param connection the connection to use to operate on the repository
     * @param object the object to add
     */
    public void addObject(RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // add the object to the repository
        accessor.addObject(connection, object);


        // add the new object to the folder that it is meant to be in
        // We only need to do this if the object is not itself a Folder,
        // and it is folderizable.
        if (!(object instanceof Folder)) {
            // Folders are skipped, so adding a folder does not add a second folder entry for
            // itself. The object is stored before its folder entry is added.
            if (isFolderizable(object.getIdentity())) {
                Folder folder = FolderAccessor.getFolder(object.getIdentity());
                RepositoryObjectManager manager =
                    RepositoryObjectManager.getInstance(Folder.class);
                manager.addObject(connection, folder);
            }
        }
    }

    /**
     * Test to see whether an object has changed since it was retrieved.
     * 
     * @param connection the connection to use to operate on the repository
     * @param identity the mos object to test
     */
    public boolean hasChanged(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        return true;
    }

    /**
     * Lock an instance of the object in the repository as a whole.
     *
     * @param connection the connection to use to operate on the repository
     * @param identity the mos object to lock
     * @see com.ixlaria.mcs.accessors.RepositoryObjectAccessor#lockObject
     */
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        accessor.lockObject(connection, identity);
    }

    /**
     * Unlock an instance of the object in the repository as a whole.
     *
     * @param connection the connection to use to operate on the repository
     * @param identity the identity of the object to unlock
     * @see com.ixlaria.mcs.accessors.RepositoryObjectAccessor#unlockObject
     */
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        accessor.unlockObject(connection, identity);
    }

    /**
     * Retrieve an individual instance of a repository object at a given
     * identity.
     * 
     * @param connection the connection to use to operate on the repository
     * @param identity the identity of the instance to retrieve
     * @return the repository object with the given identity
     * @see com.ixlaria.mcs.accessors.RepositoryObjectAccessor#retrieveObject
     */
    public RepositoryObject retrieveObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        return accessor.retrieveObject(connection, identity);
    }

    /**
     * Return the identities of all of the child objects that have the
     * given parent.
     *
     * @param connection the connection to use with the repository
     * @param identity the repository object identity whose children
     * are to be retrieved.
     * @return The identities of the child objects.
     * @throws RepositoryException if an error occurred.
     * @see com.ixlaria.mcs.accessors.RepositoryObjectAccessor#retrieveChildren
     */
    public Collection retrieveChildren(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        return accessor.retrieveChildren(connection, identity);
    }

    /**
     * Return all the child objects that have the given parent.
     * <p>
     * This differs from {@link #retrieveChildren} in two ways:-
     * <ol>
     * <li>This method can be invoked on any object in the hierarchy.</li>
     * <li>This method will always include all the path elements between the
     * object manager's supported class and the actual supported class of the
     * child object.</li>
     * </ol>
     * 
     * @param connection the connection to use to operate on the repository
     * @param parent the identity whose children are to be retrieved
     * @return the enumeration of children
     */
    public Collection retrieveChildObjects(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Each child is fetched through the manager for its own class, not through this manager.
        RepositoryEnumeration childEnum = enumerateChildIdentities(connection, parent);
        ArrayList children = new ArrayList();
        try {
            while (childEnum.hasNext()) {
                RepositoryObjectIdentity childId = (RepositoryObjectIdentity) childEnum.next();
                RepositoryObjectManager manager = RepositoryObjectManager.getInstance(childId);
                RepositoryObject child = manager.retrieveObject(connection, childId);
                // A child identity that retrieves as null is logged with its class name and identity
                // and then left out, so the result can be shorter than the list of identities.
                if (child == null) {
                    // Missing children are logged and skipped.
                    logger.warn(4,
                            new Object[]{
                                childId.getObjectClass().getName(),
                                childId});
                }else{
                    children.add(child);
                }
            }
        } finally {
            childEnum.close();
        }
        return children;
    }

    /**
     * Return all the child objects (identities only) that have the given
     * parent.
     *
     * <p>This differs from {@link #retrieveChildren} in two ways:-
     * <ol>
     * <li>This method can be invoked on any object in the hierarchy.</li>
     * <li>This method will always include all the path elements between the
     * object manager's supported class and the actual supported class of the
     * child object.</li>
     * </ol>
     *
     * @param connection the connection to use to operate on the repository
     * @param parent the identity whose children are to be retrieved
     * @return the enumeration of children
     */
    public Collection retrieveChildIdentities(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

        // A caching accessor answers from its own method; every other accessor has the full child
        // enumeration copied into a new list.
        if (accessor instanceof AbstractCachingAccessor) {
            return ((AbstractCachingAccessor)accessor).retrieveObjectIdentities(
                    connection, parent);
        } else {
            RepositoryEnumeration childEnum = enumerateChildIdentities(connection, parent);
            ArrayList children = new ArrayList();
            try {
                while (childEnum.hasNext()) {
                    Object child = childEnum.next();
                    children.add(child);
                }
            } finally {
                childEnum.close();
            }
            return children;
        }
    }

    /**
     * Retrieve an enumeration of all the identities of object instances 
     * of the supported type.
     * <p>
     * Objects will be returned as a flat list regardless of whether they
     * included hierarchically.
     * </p>
     * <p>
     * Note that the objects are returned as a consistent snapshot. This
     * means it is safe to update or delete objects while processing the
     * enumeration.
     * </p>
     * 
     * @param connection the connection to use to operate on the repository
     * @param parent the identity whose children are to be retrieved &mdash;
     * should be of type {@link #getSupportedClass()}
     * @return the enumeration of all the object instances. The type of
     * iterated objects will be {@link RepositoryObjectIdentity} instances.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        return accessor.enumerateObjectIdentities(connection, parent);
    }

    /**
     * Retrieve an enumeration of all the identities of object instances 
     * of the supported type, handling both hierarchical and dependent
     * relationships.
     * <p>
     * Objects will be returned as a flat list regardless of whether they
     * included hierarchically.
     * </p>
     * <p>
     * Note that the objects are returned as a consistent snapshot. This
     * means it is safe to update or delete objects while processing the
     * enumeration.
     * </p>
     * 
     * @param connection the connection to use to operate on the repository
     * @param parent the identity whose children are to be retrieved &mdash;
     * should be of type {@link #getSupportedClass()}
     * @return the enumeration of all the object instances. The type of
     * iterated objects will be {@link RepositoryObjectIdentity} instances.
     */
    public RepositoryEnumeration enumerateChildIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // A manager with neither hierarchical nor dependent managers has no children to enumerate.
        if (hierarchicalManagers == null && dependentManagers == null) {
            throw new IllegalStateException();
        }

        Collection managers;
        // For a Folder parent, only the single hierarchical manager that supports it is used.
        // Otherwise hierarchical managers are preferred, and dependent managers are used only when
        // there are none.
        if (parent instanceof Folder) {
            managers = new ArrayList(1);
            managers.add(getHierarchicalManager(parent));
            // This should only really return a manager if the
            // parent is the identity of a folder object, since
            // that is what we are looking to return the objects
            // under.

        } else if (hierarchicalManagers != null) {
            managers = hierarchicalManagers;
        } else {
            managers = dependentManagers;
        }

        Class supportedClass = getSupportedClass();


        // Note. If the accessor is a CompoundAccessor, then we
        // can't guarantee that all of the supported types by the
        // compoundAccessor will have the same hierarchy as the
        // hierarchy the parent manager supports. This primarily
        // applies to the root Accessor.

        // Note also that we need to account for the fact that the hierarchy
        // knows about the Folder, even though the Folder can exist as a root
        // object.
        if (accessor instanceof CompoundAccessor) {
            // A compound accessor's members need not share this manager's hierarchy, so the parent
            // is dropped and each manager enumerates without a parent filter.
            parent = null;
        } else {
            // For any other accessor the parent must be null, a Folder, or of exactly the
            // supported class.
            if (parent != null && parent.getObjectClass() != supportedClass &&
                    !(parent instanceof Folder)) {
                throw new IllegalArgumentException("Parent identity " + parent +
                        " not of correct " + supportedClass);
            }
        }

        // The child enumerations are joined in manager order.
        CompoundEnumeration compound = new CompoundEnumeration();

        Iterator i = managers.iterator();
        while (i.hasNext()) {
            RepositoryObjectManager manager = (RepositoryObjectManager) i.next();
            RepositoryEnumeration e =
                manager.enumerateObjectIdentities(connection, parent);

            compound.add(e);
        }

        return compound;
    }

    /**
     * Return a human readable representation of this instance.
     * 
     * @return a human readable representation.
     */
    public String toString() {
        // This gives, for example, "com.ixlaria.mcs.repository.RepositoryObjectManager@1a2b3c ["
        // followed by the accessor's toString and "]".
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(getClass().getName())
            .append('@')
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append(" [")
            .append(paramString())
            .append(']');
        
        return buffer.toString();
    }
    
    /**
     * Return a parameter list.
     * <p>
     * These can be used by subclasses to provide more detailed
     * parameters for a particular instance
     * 
     * @return a parameter list.
     */
    protected String paramString() {
        return accessor.toString();
    }
}
