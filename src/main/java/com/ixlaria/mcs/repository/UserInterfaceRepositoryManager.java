/*
 * Scopes user interface object storage to one group name fixed at construction. Each constructor
 * ends up fetching the user interface accessor from the repository's accessor manager, and each
 * operation delegates to that accessor with the stored group name. No state is shared beyond the
 * accessor and group name, and no call order is required after construction.
 */
package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.objects.UserInterfaceObject;

public class UserInterfaceRepositoryManager extends RepositoryManager {

    /**
     * Static copyright marker string.
     */
    private static String mark =
            "(c) Sample Software Co 2001. All Rights Reserved.";

    private UserInterfaceRepositoryAccessor accessor;
    /**
     * Never reassigned after construction, so every add, remove, retrieve and enumerate call on
     * one instance targets the same group.
     */
    private String groupName;

    public UserInterfaceRepositoryManager(RepositoryConnection connection,
                                          String groupName)
            throws RepositoryException {
        this(connection.getRepository(), groupName);
    }

    public UserInterfaceRepositoryManager(Repository repository,
                                          String groupName)
            throws RepositoryException {
        this.groupName = groupName;
        // The repository must be an AbstractRepository, since the cast throws ClassCastException
        // for any other implementation.
        AbstractRepository abstractRepository = (AbstractRepository) repository;
        RepositoryAccessorManager manager =
                abstractRepository.getRepositoryAccessorManager();
        accessor = manager.getUserInterfaceRepositoryAccessor();
    }

    public String getGroupName() {
        return groupName;
    }

    public void addUserInterfaceObject(RepositoryConnection connection,
                                       UserInterfaceObject uiObject)
            throws RepositoryException {
        // Overwrites any group already set on the caller's object, so it lands in this manager's
        // group.
        uiObject.setGroupName(groupName);
        accessor.addUserInterfaceObject(connection, uiObject);
    }

    public void removeUserInterfaceObject(RepositoryConnection connection,
                                          String objectName)
            throws RepositoryException {
    accessor.removeUserInterfaceObject(connection, groupName, objectName);
    }

    public UserInterfaceObject retrieveUserInterfaceObject(
            RepositoryConnection connection,
            String objectName)
            throws RepositoryException {
        return accessor.retrieveUserInterfaceObject(connection,
                                                    groupName,
                                                    objectName);
    }

    public RepositoryEnumeration enumerateUserInterfaceObjects(
            RepositoryConnection connection)
            throws RepositoryException {
        // Unlike the other operations, this passes the connection's underlying connection rather
        // than the connection itself.
        return accessor.enumerateUserInterfaceObjects(
                connection.getUnderLyingConnection(), groupName);
    }
}
