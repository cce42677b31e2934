package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.bundles.ResourceBundle;
import com.ixlaria.mcs.bundles.ResourceBundleIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;

import java.util.Collection;

/**
 * An object accessor that operates on ResourceBundleObjects.
 *
 * @see ResourceBundleRepositoryAccessor
 */
public class ResourceBundleAccessor extends AbstractRepositoryObjectAccessor {

    /**
     * The mark used to identify this class.
     */
    private static String mark =
        "(c) Example Corp 2002. All Rights Reserved.";
    
    /**
     * The singleton instance of this class.
     */
    private static ResourceBundleAccessor singleton = null;
    
    // Class fields used to hold references to classes to avoid loading
    // them more than once.
    
    static Class resourceBundleClass;
    static Class resourceBundleIdentityClass;

    /**
     * Protected constructor to force this class to be used as a singleton.
     */
    protected ResourceBundleAccessor() {
    }
    
    /**
     * Get the singleton instance of this class.
     */
    public static ResourceBundleAccessor getSingleton() {
        // The instance is created on the first call, and the same one is returned afterwards.
        if (singleton == null) {
            singleton = new ResourceBundleAccessor();
        }
        return singleton;
    }
    
    // Implement abstract inherited method.
    public Class getSupportedClass() {
        // The class is looked up by name on the first call and cached in the static field. A
        // missing class surfaces as NoClassDefFoundError from loadClass.
        return resourceBundleClass == null 
            ? (resourceBundleClass = 
                  loadClass("com.ixlaria.mcs.bundles.ResourceBundle"))
            : resourceBundleClass;
    }
    
    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        // The repository accessor is looked up from the connection on every call rather than held
        // in this singleton.
        ResourceBundleRepositoryAccessor accessor = 
            RepositoryHelper.getResourceBundleAccessor(connection);
        // Throws ClassCastException if the object is not a ResourceBundle.
        ResourceBundle resourceBundle = (ResourceBundle) object;
        accessor.addBundle(connection, resourceBundle);
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity) 
            throws RepositoryException {
        ResourceBundleRepositoryAccessor accessor = 
            RepositoryHelper.getResourceBundleAccessor(connection);
        // Only the bundle name is passed on. An identity of another type fails this cast with
        // ClassCastException.
        ResourceBundleIdentity id = (ResourceBundleIdentity) identity;
        accessor.removeBundle(connection, id.getName());
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity) 
            throws RepositoryException {
        ResourceBundleRepositoryAccessor accessor = 
            RepositoryHelper.getResourceBundleAccessor(connection);
        ResourceBundleIdentity id = (ResourceBundleIdentity) identity;
        return accessor.retrieveBundle(connection, id.getName());
    }
    
    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Copying is not supported, so callers get this unchecked exception rather than a
        // RepositoryException.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent) 
            throws RepositoryException {
        
        RepositoryEnumeration result = null;
        // A null connection yields a null enumeration rather than an exception, and the parent is
        // not checked in that case.
        if (connection == null) {
            result = null;
        } else {
            // Bundle names are listed without any parent, so only a null parent is accepted.
            if (parent != null) {
                throw new IllegalArgumentException(
                    "Parent should be null but is '" +  parent + "'");
            }
            
            ResourceBundleRepositoryAccessor accessor = 
                RepositoryHelper.getResourceBundleAccessor(connection);
            RepositoryEnumeration enumeration = 
                accessor.enumerateBundleNames(connection);
            
            // Each String name is wrapped in a ResourceBundleIdentity through its single-String
            // constructor as the enumeration is read.
            result = new StringToIdentityEnumeration(enumeration,
                resourceBundleIdentityClass == null
                    ? (resourceBundleIdentityClass =
                           loadClass("com.ixlaria.mcs.bundles.ResourceBundleIdentity"))
                    : resourceBundleIdentityClass);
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
        // Runs only if removeObject returned normally. The same object supplies both the identity
        // removed and the bundle added back.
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
            // The checked exception becomes an Error so the lazy lookups can sit inside
            // expressions. Only the message is carried over, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
