package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.UserInterfaceObject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Interface to something that accesses MCS User Interface elements.
 */
public interface UserInterfaceRepositoryAccessor {
    /**
     * Add a UserInterfaceObject to the Repository.
     * @param connection the connection to the Repository.
     * @param userInterfaceObject The UserInterfaceObject to store in the 
     *      Repository.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    void addUserInterfaceObject (RepositoryConnection connection, 
            UserInterfaceObject userInterfaceObject) 
        throws RepositoryException;

    /**
     * Remove a UserInterfaceObject from the Repository.
     *
     * @param connection the connection to the Repository.
     * @param groupName The name of the group that you want to remove 
     * User Interface objects from.
     * @param fileName The name of the UserInterfaceObject.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    void removeUserInterfaceObject (RepositoryConnection connection, 
            String groupName, String fileName) 
        throws RepositoryException;

    /**
     * Retrieve a UserInterfaceObject from the Repository.
     *
     * @param connection the connection to the Repository.
     * @param groupName The name of the group that you want to retrieve 
     * User Interface objects from.
     * @param fileName The name of the UserInterfaceObject.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    UserInterfaceObject retrieveUserInterfaceObject (
            RepositoryConnection connection, 
            String groupName, String fileName)
            throws RepositoryException;

    /**
     * Enumerate all the UserInterfaceObjects in a Group in the Repository.
     * 
     * @param connection the connection to the Repository.
     * @param groupName The name of the group that you want to enumerate
     * User Interface objects in.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    RepositoryEnumeration enumerateUserInterfaceObjects (
            RepositoryConnection connection, String groupName)
            throws RepositoryException;

    /**
     * Enumerate all the UserInterfaceIdentities in the Repository.
     * 
     * @param connection the connection to the Repository.
     * @throws RepositoryException if some error occurred accessing the repository.
     */
    RepositoryEnumeration enumerateUserInterfaceIdentities (
            RepositoryConnection connection)
            throws RepositoryException;
}
