package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.UserInterfaceObject;
import com.ixlaria.mcs.objects.UserInterfaceObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;

import java.util.Collection;

/**
 * An object accessor that operates on UserInterfaceObjects.
 *
 * @see UserInterfaceRepositoryAccessor
 */
public class UserInterfaceAccessor extends AbstractRepositoryObjectAccessor {

    /**
     * The mark used to identify this class.
     */
    private static String mark =
        "(c) Example Corp 2002. All Rights Reserved.";
    
    /**
     * The singleton instance of this class.
     */
    private static UserInterfaceAccessor singleton = null;
    
    // Class fields used to hold references to classes to avoid loading
    // them more than once.
    
    static Class userInterfaceObjectClass;

    /**
     * Protected constructor to force this class to be used as a singleton.
     */
    protected UserInterfaceAccessor() {
    }
    
    /**
     * Get the singleton instance of this class.
     */
    public static UserInterfaceAccessor getSingleton() {
        // Created on the first call; later calls return the same instance.
        if (singleton == null) {
            singleton = new UserInterfaceAccessor();
        }
        return singleton;
    }
    
    // Implement abstract inherited method.
    public Class getSupportedClass() {
        // Loaded by name on the first call and cached. A missing class raises
        // NoClassDefFoundError.
        return userInterfaceObjectClass == null 
            ? (userInterfaceObjectClass = 
                  loadClass("com.ixlaria.mcs.objects.UserInterfaceObject"))
            : userInterfaceObjectClass;
    }
    
    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        UserInterfaceRepositoryAccessor accessor = 
            RepositoryHelper.getUserInterfaceRepositoryAccessor(connection);
        // Throws ClassCastException if the object is not a UserInterfaceObject.
        UserInterfaceObject uio = (UserInterfaceObject) object;
        accessor.addUserInterfaceObject(connection, uio);
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity) 
            throws RepositoryException {
        UserInterfaceRepositoryAccessor accessor = 
            RepositoryHelper.getUserInterfaceRepositoryAccessor(connection);
        UserInterfaceObjectIdentity id = (UserInterfaceObjectIdentity) identity;
        // Objects are addressed by group name and name together, and both come from the identity.
        accessor.removeUserInterfaceObject(connection, id.getGroupName(),
                id.getName());
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity) 
            throws RepositoryException {
        UserInterfaceRepositoryAccessor accessor = 
            RepositoryHelper.getUserInterfaceRepositoryAccessor(connection);
        UserInterfaceObjectIdentity id = (UserInterfaceObjectIdentity) identity;
        // Retrieval uses the same group name and name pair as removal.
        return accessor.retrieveUserInterfaceObject(connection, id.getGroupName(),
                id.getName());
    }
    
    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Copying is not supported, so callers get an unchecked exception rather than a
        // RepositoryException.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent) 
            throws RepositoryException {
        
        RepositoryEnumeration result = null;
        // A null connection yields a null enumeration, and the parent is not checked in that case.
        if (connection == null) {
            result = null;
        } else {
            // Identities across all groups are listed at once, so only a null parent is accepted.
            if (parent != null) {
                throw new IllegalArgumentException(
                    "Parent should be null but is '" +  parent + "'");
            }
            
            UserInterfaceRepositoryAccessor accessor = 
                RepositoryHelper.getUserInterfaceRepositoryAccessor(connection);
            // Returned as is, with no String-to-identity wrapping, since the repository accessor
            // already yields identities.
            result = accessor.enumerateUserInterfaceIdentities(connection);
        }
        return result;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        // Callers receive null, not an empty collection.
        return null;
    }


    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection, 
                             RepositoryObject object,
                             String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection connection, 
                             RepositoryObject object)
            throws RepositoryException {
        // To update the object we have to remove it and then add it back in
        // again.
        removeObject(connection, object.getIdentity());
        // Runs only if removeObject returned normally. The object's own identity selects what is
        // removed.
        addObject(connection, object);
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity) 
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity) 
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    /**
     * Load a class by a String.
     *
     * @param className The name of the class to load.
     * @return A class object.
     * @throws NoClassDefFoundError if the class could not be found.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is kept; its cause is not attached.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
