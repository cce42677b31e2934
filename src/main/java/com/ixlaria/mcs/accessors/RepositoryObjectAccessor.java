package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Collection;

/**
 * An interface implemented by all objects which do the actual work of
 * persisting a RepositoryObject. Objects which implement this interface do
 * not represent domain objects, they merely allow repository objects to be
 * transacted against.
 */
public interface RepositoryObjectAccessor {
    /**
     * Get the class of the repository object the accessor supports.
     *
     * @return Class of RepositoryObject supported.
     */
    public Class getSupportedClass();

    /**
     * Determine whether the RepositoryObjectAccessor supports this type of
     * RepositoryObjectIdentity
     *
     * @param identity the RepositoryObject identity
     * @return boolean true if the RepositoryObjectIdentity type is supported,
     *         false otherwise
     */
    public boolean supports(RepositoryObjectIdentity identity);

    /**
     * Add object to repository.
     *
     * @param connection Repository connection.
     * @param object Object to add to repository
     * @throws RepositoryException
     */
    public void addObject(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException;

    /**
     * Update object to repository.
     *
     * @param connection Repository connection.
     * @param object Object to update in repository
     * @throws RepositoryException
     */
    public void updateObject(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException;

    /**
     * Rename the provided object with the provided new name
     */
    public void renameObject(
            RepositoryConnection connection,
            RepositoryObject originalobject,
            String newname)
            throws RepositoryException;

    /**
     * Remove object from repository with given identity. If the specified
     * object cannot be found then a RepositoryException should be thrown.
     *
     * @param connection Repository connection
     * @param identity Identity of object to remove
     * @throws RepositoryException
     */
    public void removeObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException;

    /**
     * Retrieve object from repository with given identity. If the specified
     * object cannot be found then <code>null</code> should be returned.
     *
     * @param connection Repository connection
     * @param identity Identity of object to retrieve
     * @return Retrieved object or <code>null</code> if not found.
     * @throws RepositoryException
     */
    public RepositoryObject retrieveObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException;

    /**
     * Retrieve the children of the repository object with given identity.
     *
     * @param connection Repository connection
     * @param identity Identity of object to retrieve children
     * @return Collection of child objects or empty list if object has no
     * children.
     * @throws RepositoryException
     */
    public Collection retrieveChildren(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException;

    /**
     * Change the object.
     *
     * <p>This is usually performed to update an associated object to match
     * a change made to the specified object.</p>
     *
     * @param connection Repository connection
     * @param identity Identity of object to change
     * @param object The old object, which is still in the repository
     * @throws RepositoryException
     */
    public void changeObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            RepositoryObject object)
            throws RepositoryException;

    /**
     * Copy object to new entry with given identity
     *
     * @param connection Repository connection
     * @param original Original object identity
     * @param copy New object identity
     * @throws RepositoryException
     */
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity original,
            RepositoryObjectIdentity copy)
            throws RepositoryException;

    /**
     * Enumerate all objects at the top level of the repository.
     *
     * @param connection Repository connection
     * @param parent Identity of the parent object
     * @return Enumeration of object identities.
     * @throws RepositoryException
     */
    public RepositoryEnumeration enumerateObjectIdentities(
           RepositoryConnection connection,
           RepositoryObjectIdentity parent) 
           throws RepositoryException;
    
    /**
     * Get all the RepositoryObjectAccessors which depend on this one.
     *
     * @return Collection of RepositoryObjectAccessor.
     */
    public Collection getDependentAccessors();

    /**
     * Get all the RepositoryObjectAccessors which are hierarchically contained
     * within the RepositoryObject managed by this accessor.
     *
     * @return Collection of RepositoryObjectAccessor.
     */
    public Collection getHierarchicalAccessors();
    
    /**
     * Delete all children beneath given parent with given identity.
     *
     * @param connection Repository connection
     * @param identity Identity of object whose children are removed
     * @throws RepositoryException
     */
    public void removeChildren(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException;
    
    /**
     * For all children beneath given parent with given identity. Change the parent to the new identity.
     * @param connection Repository connection
     * @param originalidentity Identity of object retrieve children
     *  @param newidentity Identity of object new parent of children
     * @throws RepositoryException
     */
    public void changeObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity originalidentity,
            RepositoryObjectIdentity newidentity)
            throws RepositoryException;

    /**
     * Copy all children beneath given parent with given identity. Change the parent to the new identity.
     * @param connection Repository connection
     * @param originalidentity Identity of object retrieve children
     *  @param newidentity Identity of object new parent of children
     * @throws RepositoryException
     */
    public void copyObjects(
            RepositoryConnection connection,
             RepositoryObjectIdentity originalidentity,
              RepositoryObjectIdentity newidentity)
            throws RepositoryException;

    /**
     * Locks the provided object in the transaction on the Repository.
     * 
     * @param connection Repository connection
     * @param identity Identity of object to lock
     * @throws RepositoryException
     */
    void lockObject(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity)
    		throws RepositoryException;


    /**
     * Unlocks the provided object in the transaction on the Repository.
     * 
     * @param connection Repository connection
     * @param identity Identity of object to unlock
     * @throws RepositoryException
     */
    void unlockObject(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity)
		throws RepositoryException;
}
