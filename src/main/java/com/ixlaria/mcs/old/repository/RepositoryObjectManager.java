package com.ixlaria.mcs.old.repository;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.accessors.CompoundAccessor;
import com.ixlaria.mcs.old.accessors.CompoundEnumeration;
import com.ixlaria.mcs.old.accessors.DeviceAccessor;
import com.ixlaria.mcs.old.accessors.ExternalRepositoryPluginAccessor;
import com.ixlaria.mcs.old.accessors.FolderAccessor;
import com.ixlaria.mcs.old.accessors.ForwardingObjectAccessor;
import com.ixlaria.mcs.old.accessors.PluginAttributesAccessor;
import com.ixlaria.mcs.old.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.old.accessors.ResourceBundleAccessor;
import com.ixlaria.mcs.old.accessors.UserInterfaceAccessor;
import com.ixlaria.mcs.old.objects.Folder;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.objects.Revision;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Object which manage all the instances of each RepositoryObject.
 */
public class RepositoryObjectManager {

    /**
     * Copyright mark.
     */
    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Apache Category instance for logging.
     */
    private static Category logger = Category.getInstance(RepositoryObjectManager.class);

    /**
     * Singleton root accessor used by root manager.
     */
    private static RepositoryObjectAccessor rootAccessor;

    /**
     * Singleton root manager for all accessible RepositoryObject.
     */
    private static RepositoryObjectManager rootManager;

    /**
     * Mapping from RepositoryObject class to it's singleton manager.
     */
    private static Map classToManager;

    /**
     * Mapping from RepositoryObject accessor to it's singleton manager.
     */
    private static Map accessorToManager;

    /**
     * The accessor every operation delegates to. It is also this manager's key in
     * accessorToManager.
     */
    private RepositoryObjectAccessor accessor;

    /**
     * Collection of closely associated RepositoryObjectManager or null if
     * there are none.
     */
    private Collection dependentManagers;

    /**
     * Collection of child RepositoryObjectManager or null if there are none.
     */
    private Collection hierarchicalManagers;

    /**
     * Create the root accessor as a CompoundAccessor of all the supported
     * accessors.
     */
    static {
        // Each entry becomes a child of the root compound. The devices accessor is wrapped in its
        // own named compound.
        RepositoryObjectAccessor[] accessors = new RepositoryObjectAccessor[] {
            ExternalRepositoryPluginAccessor.getSingleton(),
            PluginAttributesAccessor.getSingleton(),
            ResourceBundleAccessor.getSingleton(),
            UserInterfaceAccessor.getSingleton(),
            ForwardingObjectAccessor.getInstance(Revision.class, null, null),
            new CompoundAccessor("devices", DeviceAccessor.getSingleton()),
            FolderAccessor.getSingleton(),
        };

        // The root compound is named "all".
        rootAccessor = new CompoundAccessor("all", accessors);
        // Must exist before any constructor runs, because every constructor puts itself into this
        // map.
        accessorToManager = new HashMap();
    }

    /**
     * Check whether the given object is folderizable.
     *
     * @param identity the RepositoryObject identity to check
     * @return true if the identity's object is folderizable
     */
    public static boolean isFolderizable(RepositoryObjectIdentity
                                          identity) {
        // An identity is folderizable when one of the Folder manager's hierarchical children has
        // an accessor that supports it.
        RepositoryObjectManager folderManager = getInstance(Folder.class);
        RepositoryObjectManager supportedManager =
                folderManager.getHierarchicalManager(identity);
        return supportedManager != null;
    }

    /**
     * Retrieve the root RepositoryObjectManager which uses a compound
     * accessor of all the repository objects with the supported managers as
     * sub managers.
     */
    public static RepositoryObjectManager getRootInstance() {
        // Created on first use. Every later call returns the same root.
        if (rootManager == null) {
            rootManager = new RepositoryObjectManager(rootAccessor);
        }
        return rootManager;
    }

    /**
     * Get the singleton instance of the RepositoryObjectManager for the
     * given RepositoryObject class.
     * @param objectClass The RepositoryObject class.
     */
    public static synchronized RepositoryObjectManager getInstance(Class objectClass) {
        // The class map is built once, on the first call, from the root manager's tree. Later
        // calls only read it.
        if (classToManager == null) {
            classToManager = new HashMap();

            RepositoryObjectManager manager = RepositoryObjectManager.getRootInstance();
            addMappingFromClassToManager(classToManager, manager);
        }
        // Null when no manager in the tree supports the class.
        return (RepositoryObjectManager) classToManager.get(objectClass);
    }

    /**
     * Get the singleton instance of the RepositoryObjectManager for the
     * given RepositoryObject identity.
     * @param identity The RepositoryObject identity.
     */
    public static RepositoryObjectManager getInstance(RepositoryObjectIdentity
            identity) {
        // The identity's object class selects the manager, so this can return null exactly as the
        // class overload does.
        return getInstance(identity.getObjectClass());
    }

    /**
     * Add the mapping from class to manager to the given Map.
     * <p>
     * This recursively adds the mapping from all supported classes in all
     * the required child RepositoryObjectAccessors.
     * @param map The Map to which to add the mapping.
     * @param manager The RepositoryObjectManager to map.
     */
    protected static void addMappingFromClassToManager(Map map, RepositoryObjectManager manager) {

        // The generic accessor class is never mapped, but its children are still walked, so the
        // root compound only contributes its descendants.
        Class supportedClass = manager.getSupportedClass();

        // Do not map the generic accessor class.
        if ((supportedClass != RepositoryObjectAccessor.class)) {
            // Check for existing mapping.
            if (map.get(supportedClass) != null) {
                // The first manager mapped for a class wins. Returning here also skips that
                // manager's children, which stops repeat visits when the same manager is reachable
                // by more than one path.
                return;
            }
            map.put(supportedClass,manager);
        }
        // Reached also for the unmapped generic class, so the log shows every manager that was
        // walked.
        if (logger.isDebugEnabled()) {
            logger.debug("Manager " + manager + " supports "
                    + supportedClass);                
        }
        // Dependents are walked before hierarchical children, so when both reach the same class
        // the dependent path's manager keeps the mapping.
        Collection managers = manager.getDependentManagers();
        if (managers != null) {
            Iterator i = managers.iterator();
            while (i.hasNext()) {
                RepositoryObjectManager m = (RepositoryObjectManager) i.next();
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
     * Use the given RepositoryObjectAccessor to do the work.
     * @param accessor The accessor to use.
     */
    protected RepositoryObjectManager(RepositoryObjectAccessor accessor) {
        // Root or top-level manager: there is no parent.
        this(accessor, null);
    }

    /**
     * Use the given RepositoryObjectAccessor to do the work.
     * @param accessor The accessor to use.
     * @param parentManager The parent manager, maybe null.
     */
    protected RepositoryObjectManager(RepositoryObjectAccessor accessor,
            RepositoryObjectManager parentManager) {
        this.accessor = accessor;
        this.parentManager = parentManager;

        // Registered before the child managers are built so that an accessor reached again during
        // that recursion (shared or cyclic) reuses this manager instead of building another one
        // forever.
        accessorToManager.put(accessor, this);

        this.dependentManagers =
                createManagers(accessor.getDependentAccessors());

        this.hierarchicalManagers =
                createManagers(accessor.getHierarchicalAccessors());
    }

    protected Collection createManagers(Collection accessors) {
        // Null in gives null out, keeping the rule that the manager collections are null when
        // there are none.
        if (accessors == null) return null;

        Collection managers = new ArrayList(accessors.size());
        Iterator i = accessors.iterator();
        while (i.hasNext()) {
            RepositoryObjectAccessor accessor =
                    (RepositoryObjectAccessor) i.next();

            RepositoryObjectManager manager = (RepositoryObjectManager)
                    accessorToManager.get(accessor);

            if (manager == null) {
                // Only accessors with no manager yet get a new one, parented to this manager. A
                // shared accessor keeps the manager and parent of whoever created it first, so one
                // manager may sit in several collections.
                manager = new RepositoryObjectManager(accessor, this);
            }
            managers.add(manager);
        }

        return managers;
    }

    /**
     * Get the supported class of the manager.
     * <p>
     * This is retrieved from the accessor used by this manager instance.
     * @return The supported class of this RepositoryObjectManager.
     */
    public Class getSupportedClass() {
        return accessor.getSupportedClass();
    }

    /**
     * Get the supported name of the manager.
     * <p>
     * This is retrieved from the accessor used by this manager instance if it
     * has one.
     * <p>
     * This is only applicable for named accessors.
     * @return The supported name of this RepositoryObjectManager.
     */
    public String getSupportedName() {
        String supportedName;
        // Only compound accessors carry a name, for example "all" for the root or "devices". Every
        // other accessor gives null.
        if (accessor instanceof CompoundAccessor) {
            CompoundAccessor ca = (CompoundAccessor) accessor;
            supportedName = ca.getSupportedName();
        } else {
            supportedName = null;
        }
        return supportedName;
    }

    /**
     * Retrieve the Collection of dependent RepositoryObjectManagers.
     * @return Collection of RepositoryObjectManager objects, or null.
     */
    public Collection getDependentManagers() {
        return dependentManagers;
    }

    /**
     * The manager that created this one, or null for a manager built without a parent.
     */
    private RepositoryObjectManager parentManager;

    /**
     * Retrieve the Collection of hierarchical RepositoryObjectManagers.
     * @return Collection of RepositoryObjectManager objects, or null.
     */
    public Collection getHierarchicalManagers() {
        return hierarchicalManagers;
    }

    public RepositoryObjectManager getDependentManager(RepositoryObjectIdentity
            identity) {

        if (dependentManagers != null) {
            Iterator i = dependentManagers.iterator();
            while (i.hasNext()) {
                RepositoryObjectManager manager =
                        (RepositoryObjectManager) i.next();

                RepositoryObjectAccessor accessor = manager.accessor;
                // The first child whose accessor supports the identity wins, so collection order
                // decides between overlapping accessors.
                if (accessor.supports(identity)) {
                    return manager;
                }
            }
        }

        return null;
    }

    public RepositoryObjectManager getHierarchicalManager(
            RepositoryObjectIdentity identity) {

        if (hierarchicalManagers != null) {
            Iterator i = hierarchicalManagers.iterator();
            while (i.hasNext()) {
                RepositoryObjectManager manager =
                        (RepositoryObjectManager) i.next();

                RepositoryObjectAccessor accessor = manager.accessor;
                // The first match wins, as in getDependentManager. Null when no child supports the
                // identity.
                if (accessor.supports(identity)) {
                    return manager;
                }
            }
        }

        return null;
    }

    /**
     * Saves the given RepositoryObject to the repository.
     *
     * @param connection The RepositoryConnection to use.
     * @param object     The RepositoryObject instance to be updated.
     */
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        accessor.updateObject(connection, object);
    }

    /**
     * Rename the given RepositoryObject identified by object to newName.
     *
     * @param connection The RepositoryConnection to use.
     * @param object     The RepositoryObject to rename.
     * @param newName    The new name for the object.
     */
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object,
                             String newName)
            throws RepositoryException {
        // First rename all the dependents of the object which is being
        // renamed.
        Collection managers = getDependentManagers();
        if (managers != null) {
            Iterator i = managers.iterator();
            while (i.hasNext()) {
                RepositoryObjectManager manager =
                        (RepositoryObjectManager)i.next();

                // Dependents are renamed before the object itself. Each dependent manager recurses
                // into its own dependents in the same way.
                RepositoryEnumeration e = manager.enumerateObjectIdentities(
                       connection, object.getIdentity());
                try {
                    while (e.hasNext()) {
                        RepositoryObjectIdentity id = (RepositoryObjectIdentity)
                                e.next();
                        RepositoryObject ro = manager.retrieveObject(connection,
                                id);
                        // Each dependent is held locked only while it is renamed. The finally
                        // releases the lock on failure.
                        manager.lockObject(connection, ro.getIdentity());
                        try {
                            manager.renameObject(connection, ro, newName);
                        } finally {
                            manager.unlockObject(connection, ro.getIdentity());
                        }
                    }
                } finally {
                    // The enumeration is closed even if a rename throws part way through.
                    e.close();
                }
            }
        }

        // Then rename the object itself.
        accessor.renameObject(connection, object, newName);
    }

    /**
     * Remove the given RepositoryObject identified by object.
     *
     * @param connection The RepositoryConnection to use.
     * @param identity   The identity of the RepositoryObject to remove.
     */
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // First delete (cascade delete) all the dependents i.e. to remove
        // their references to the object which is being removed.
        Collection managers = getDependentManagers();
        if (managers != null) {
            Iterator i = managers.iterator();
            while (i.hasNext()) {
                RepositoryObjectManager manager =
                        (RepositoryObjectManager) i.next();

                RepositoryEnumeration e = manager.enumerateObjectIdentities(
                       connection, identity);
                try {
                    // All identities are read before any removal, so nothing is removed while the
                    // enumeration is still being read.
                    List itemsToDelete = new ArrayList();
                    while (e.hasNext()) {
                        RepositoryObjectIdentity id =
                                (RepositoryObjectIdentity) e.next();
                        itemsToDelete.add(id);
                    }
                    for (int j = 0; j < itemsToDelete.size(); j++) {
                        RepositoryObjectIdentity repositoryObjectIdentity =
                                (RepositoryObjectIdentity) itemsToDelete.get(j);
                        // Each dependent is locked around its own removal and unlocked in finally,
                        // so the lock is released even when removal throws.
                        manager.lockObject(connection,
                            repositoryObjectIdentity);
                        try {
                            // Recursive: the dependent manager first cascades to its own
                            // dependents before removing the object itself.
                            manager.removeObject(connection,
                                    repositoryObjectIdentity);
                        } finally {
                            manager.unlockObject(connection,
                                    repositoryObjectIdentity);
                        }
                    }
                } finally {
                    // Closed whether or not a removal failed.
                    e.close();
                }
            }
        }

        // Then actually remove it.
        accessor.removeObject(connection, identity);
    }

    /**
     * Rename a <code>RepositoryObject</code> which is
     * <i>folderized</i>. This method delegates to the Folder's repository
     * object to rename the folder to the new name.
     *
     * @param connection the connection to use
     * @param object the object to rename
     * @param newName the new name
     * @throws RepositoryException if an error occurs
     * @see #renameFolderizedObject(RepositoryConnection, RepositoryObjectIdentity, String)
     */
    public void renameFolderizedObject(RepositoryConnection connection,
                                       RepositoryObject object,
                                       String newName)
            throws RepositoryException {

        // Same as the identity overload, using the object's own identity.
        renameFolderizedObject(connection, object.getIdentity(), newName);
    }

    /**
     * Rename a <code>RepositoryObject</code> which is
     * <i>folderized</i>. This method delegates to the Folder's repository
     * object to rename the folder to the new name.
     *
     * @param connection the connection to use
     * @param identity the identity of the object to rename
     * @param newName the new name
     * @throws RepositoryException if an error occurs
     */
    public void renameFolderizedObject(RepositoryConnection connection,
                                          RepositoryObjectIdentity identity,
                                          String newName)
            throws RepositoryException {
        // Checked before any lookup or change. The exception is wrapped so callers only need to
        // handle RepositoryException.
        if (!isFolderizable(identity)) {
               IllegalAccessException e = new IllegalAccessException("Cannot rename a " +
                       "non-folderizable object here");
               throw new RepositoryException(e);
        }

        // Get the folder of the object.
        Folder folder = FolderAccessor.getFolder(identity);

        // Get the Folder manager.
        RepositoryObjectManager folderManager =
                RepositoryObjectManager.getInstance(Folder.class);
        // Delegate to the folder repository object.
        folderManager.renameObject(connection, folder, newName);
    }

    /**
     * Remove a <code>RepositoryObject</code> which is
     * <i>folderized</i>. This method delegates to the Folder's repository
     * object to remove the folder.
     *
     * @param connection the connection to use
     * @param identity the identity of the object to remove
     * @throws RepositoryException if an error occurs
     */
    public void removeFolderizedObject(RepositoryConnection connection,
                                          RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Same guard as for rename: nothing is touched for a non-folderizable identity.
        if (!isFolderizable(identity)) {
            IllegalAccessException e = new IllegalAccessException("Cannot remove a " +
                    "non-folderizable object here");
            throw new RepositoryException(e);
        }
        // Get the folder of the object.
        Folder folder = FolderAccessor.getFolder(identity);

        // Get the Folder manager.
        RepositoryObjectManager folderManager =
                RepositoryObjectManager.getInstance(Folder.class);

        // Delegate to the folder repository object.
        folderManager.removeObject(connection, folder);

    }

    /**
     * Add the given RepositoryObject.
     *
     * @param connection The RepositoryConnection to use.
     * @param object     The RepositoryObject instance to be added.
     */
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        // The object is added before its folder, so a failure here adds neither. A failure adding
        // the folder leaves the object already added.
        accessor.addObject(connection, object);

        // If the object being added is folderizable, then the Folder
        // RepositoryObject should also be added.
        if (!(object instanceof Folder) && isFolderizable(object.getIdentity())) {
            // Get folder for object.
            Folder folder = FolderAccessor.getFolder(object.getIdentity());
            // Get the Folder manager.
            RepositoryObjectManager folderManager =
                    getInstance(Folder.class);
            // Folders themselves are excluded by the check above, so adding a Folder does not try
            // to add a folder for it.
            folderManager.addObject(connection, folder);
        }
    }

    /**
     * Answer a boolean indicating whether the RepositoryObject denoted
     * by the given id has changed.
     *
     * @param connection     The RepositoryConnection to use.
     * @param identity       The RepositoryObjectId of the RepositoryObject
     *                       to check for changed.
     */
    public boolean hasChanged(RepositoryConnection connection,
                              RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Always reports a change.
        return true;
    }

    /**
     * Lock the given RepositoryObject.
     *
     * @param connection The RepositoryConnection to use.
     * @param identity   The identity of the RepositoryObject to lock
     * @throws RepositoryException If it fails to lock the object for any
     *                             reason.
     */
    public void lockObject(RepositoryConnection connection,
        RepositoryObjectIdentity identity) throws RepositoryException {
        accessor.lockObject(connection, identity);
    }

    /**
     * Unlock the given RepositoryObject.
     *
     * @param connection The RepositoryConnection to use.
     * @param identity   The identity of the RepositoryObject to unlock
     * @throws RepositoryException If it fails to unlock the object for any
     *                             reason.
     */
    public void unlockObject(RepositoryConnection connection,
          RepositoryObjectIdentity identity) throws RepositoryException {
        accessor.unlockObject(connection, identity);
    }

    /**
     * Retrieve a RepositoryObject using it's identity.
     *
     * @param connection RepositoryConnection to use.
     * @param identity   The identity of the RepositoryObject to retrieve.
     * @return RepositoryObject or null if not found.
     */
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        return accessor.retrieveObject(connection, identity);
    }

    /**
     * Retrieves all the children of the given parent identity.
     * <p>
     * This retrieves all the direct children of the given parent identity i.e.
     * not children of children. This returns a Collection of
     * RepositoryObjectIdentity objects.
     *
     * @param connection RepositoryConnection to use.
     * @param identity   The identity of the parent RepositoryObject.
     * @return Collection containing RepositoryObjectId objects identifying
     *         all the children.
     * @see #retrieveChildIdentities(RepositoryConnection,RepositoryObjectIdentity)
     */
    public Collection retrieveChildren(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        return accessor.retrieveChildren(connection, identity);
    }

    /**
     * Answer a Collection of children of the given parent identity.
     *
     * @param connection   Connection to use.
     * @param parent       The identity of the parent.
     * @return Collection containing all the accessible child
     *         RepositoryObject instances.
     */
    public Collection retrieveChildObjects(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        RepositoryEnumeration childEnum = enumerateChildIdentities(connection,
                parent);

        ArrayList children = new ArrayList();
        try {
            while (childEnum.hasNext()) {
                RepositoryObjectIdentity childId =
                    (RepositoryObjectIdentity) childEnum.next();
                // Each child may be of a different class, so its own manager is looked up per
                // identity.
                RepositoryObjectManager manager = RepositoryObjectManager.getInstance(childId);
                RepositoryObject child =
                    manager.retrieveObject(connection, childId);
                // A missing child is logged and skipped rather than failing the call, so the result
                // can be shorter than the enumeration.
                if (child == null) {
                    logger.warn("Repository is corrupt! There is no "
                        + childId.getObjectClass().getName()
                        + " with an identity of " + childId);
                } else {
                    children.add(child);
                }
            }
        } finally {
            childEnum.close();
        }

        return children;
    }

    /**
     * Answer a Collection of all the child identities of the given parent
     * identity.
     * <p>
     * This answers all the direct children of the given parent and not
     * children of children.
     *
     * @param connection Connection to use.
     * @param parent     The identity of the parent.
     * @return Collection containing all the child RepositoryObjectId
     *         instances.
     * @see #retrieveChildren(RepositoryConnection,RepositoryObjectIdentity)
     */
    public Collection retrieveChildIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        // A caching accessor answers directly without building an enumeration.
        if (accessor instanceof AbstractCachingAccessor) {
            AbstractCachingAccessor ca = (AbstractCachingAccessor) accessor;
            return ca.retrieveObjectIdentities(connection, parent);
        }

        RepositoryEnumeration childEnum = enumerateChildIdentities(connection,
                parent);

        ArrayList children = new ArrayList();
        try {
            while (childEnum.hasNext()) {
                children.add(childEnum.next());
            }
        } finally {
            childEnum.close();
        }

        return children;
    }

    /**
     * Answer an Enumeration of all the child identities of the given parent
     * identity.
     *
     * @param connection Connection to use.
     * @param parent     The identity of the parent.
     * @return Enumeration containing all the child RepositoryObjectId
     *         instances or null if not supported.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        return accessor.enumerateObjectIdentities(connection, parent);
    }

    /**
     * Answer an Enumeration of all the child identities of the given parent
     * identity.
     * <p>
     * This answers all the direct children of the given parent and not
     * children of children.
     *
     * @param connection Connection to use.
     * @param parent     The identity of the parent.
     * @return Enumeration containing all the child RepositoryObjectId
     *         instances or null if not supported.
     * @see #retrieveChildIdentities(RepositoryConnection,RepositoryObjectIdentity)
     */
    public RepositoryEnumeration enumerateChildIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {

        // If we have no child objects then we shouldn't have been called.
        if ((hierarchicalManagers == null) && (dependentManagers == null)) {
            // A manager with neither hierarchical nor dependent children has no child identities
            // to enumerate.
            throw new IllegalStateException();
        }

        // If the parent is a folder then look up children from only that
        // folder.
        final Collection managers;
        // For a folder parent only the one hierarchical manager that supports it is enumerated.
        if (parent instanceof Folder) {
            managers = new ArrayList(1);
            managers.add(getHierarchicalManager(parent));
        } else {
            // Hierarchical children are preferred. Dependents are enumerated only when there are
            // no hierarchical managers.
            managers = (hierarchicalManagers != null)?hierarchicalManagers:dependentManagers;
        }        
        Class supportedClass = getSupportedClass();

        // The compound enumerates across every child accessor, so the parent filter is dropped.
        if (accessor instanceof CompoundAccessor) {
            // Compound accessors always enumerate without a parent.
            parent = null;
        }

        // A parent of another class is rejected unless it is a folder, because each child
        // enumeration must only return its own supported class when given a parent.
        if ((parent != null) && (parent.getObjectClass() != supportedClass)) {
            // For the compound enumerator to work, implementations of all
            // the enumerateObjectIdentities need to only return the objects
            // of their supported class if the parent is not null.
            if (!(parent instanceof Folder)) {
                throw new IllegalArgumentException("Parent identity " + parent +
                    " not of correct " + supportedClass);
            }
        }

        // The result yields each child manager's identities in turn, in collection order.
        CompoundEnumeration compound = new CompoundEnumeration();

        Iterator i = managers.iterator();
        while (i.hasNext()) {
            RepositoryObjectManager manager =
                    (RepositoryObjectManager) i.next();

            RepositoryEnumeration e = manager.enumerateObjectIdentities
                    (connection, parent);

            compound.add(e);
        }

        return compound;
    }

    public String toString() {
        // Identity hash rather than hashCode, giving for example
        // "...RepositoryObjectManager@1b2c3d [<accessor>]".
        return getClass().getName()
               + '@'
               + Integer.toHexString(System.identityHashCode(this))
             + " [" + paramString() + "]";
    }

    protected String paramString () {
        return accessor.toString();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, carrying the original message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
