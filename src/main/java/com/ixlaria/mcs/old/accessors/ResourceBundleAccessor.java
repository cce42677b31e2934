/*
 * Persists resource bundles by passing each stored operation to the
 * ResourceBundleRepositoryAccessor that RepositoryHelper supplies for the given connection. This
 * class only casts the generic object or identity to the bundle types and passes the bundle name
 * along. Bundles are enumerated as top-level names that are wrapped into identities. Update is a
 * remove followed by an add, while copy, rename, lock and unlock throw
 * UnsupportedOperationException. One shared instance is handed out by getSingleton.
 */
package com.ixlaria.mcs.old.accessors;

import com.ixlaria.mcs.old.bundles.ResourceBundle;
import com.ixlaria.mcs.old.bundles.ResourceBundleIdentity;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.RepositoryHelper;

import java.util.Collection;

/**
 * Accessor for simple resource bundles.
 */
public class ResourceBundleAccessor
        extends AbstractRepositoryObjectAccessor {

    /**
     * Used to identify this source.
     */
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    // Javadoc inherited from base class.
    public Class getSupportedClass() {
        // On the first call the bundle class is loaded by name and cached in the static field;
        // later calls return the cached Class without another lookup.
        return (resourceBundleClass == null ?
                (resourceBundleClass = classForName("com.ixlaria.mcs.old.bundles.ResourceBundle")) :
                resourceBundleClass);
    }

    // Javadoc inherited from base class.
    public void addObject(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {

        // The repository-specific accessor is looked up from the connection on every call, so the
        // one shared instance can serve any connection.
        ResourceBundleRepositoryAccessor accessor =
                RepositoryHelper.getResourceBundleAccessor(connection);

        // An object that is not a ResourceBundle fails here with ClassCastException before
        // anything is written.
        ResourceBundle resourceBundle = (ResourceBundle) object;
        accessor.addBundle(connection, resourceBundle);
    }


    // Javadoc inherited from base class.

    public void removeObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        ResourceBundleRepositoryAccessor accessor =
                RepositoryHelper.getResourceBundleAccessor(connection);

        // Only the bundle name reaches the repository accessor; an identity of another type fails
        // this cast with ClassCastException.
        ResourceBundleIdentity id = (ResourceBundleIdentity) identity;
        accessor.removeBundle(connection, id.getName());
    }

    // Javadoc inherited from base class.
    public RepositoryObject retrieveObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        ResourceBundleRepositoryAccessor accessor =
                RepositoryHelper.getResourceBundleAccessor(connection);

        ResourceBundleIdentity id = (ResourceBundleIdentity) identity;
        // The result is returned unchanged, so the not-found behaviour is whatever retrieveBundle
        // does.
        return accessor.retrieveBundle(connection, id.getName());
    }

    // Javadoc inherited from base class.
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity original,
            RepositoryObjectIdentity copy)
            throws RepositoryException {
        // Copying bundles is refused with an unchecked exception, not a RepositoryException.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited from base class.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        RepositoryEnumeration enumeration;

        // Just ignore requests to enumerate with a null connection.
        if (connection == null) {
            // A null connection yields a null enumeration rather than an exception, so callers
            // must check for null before iterating.
            enumeration = null;
        } else {
            // Bundles are enumerated only at the top level, so any non-null parent is rejected
            // with an IllegalArgumentException that names it.
            if (parent != null) {
                throw new IllegalArgumentException("Parent should be null " +
                        "but is '" + parent + "'");
            }

            ResourceBundleRepositoryAccessor accessor =
                    RepositoryHelper.getResourceBundleAccessor(connection);

            enumeration = accessor.enumerateBundleNames(connection);
            // The repository gives back bundle names as Strings, and the wrapper calls the
            // single-String constructor of ResourceBundleIdentity on each name as it is read. For
            // example, the name "labels" comes out of next() as new
            // ResourceBundleIdentity("labels"). The identity class is resolved lazily, the same
            // way as the supported class.
            enumeration = new StringToIdentityEnumeration(enumeration,
                    (resourceBundleIdentityClass == null ?
                            (resourceBundleIdentityClass = classForName("com.ixlaria.mcs.old.bundles.ResourceBundleIdentity")) :
                            resourceBundleIdentityClass));
        }

        return enumeration;
    }

    // Javadoc inherited from base class.
    public Collection getDependentAccessors() {
        // Returns null, not an empty collection, so code that walks dependent accessors has to
        // treat null as none.
        return null;
    }

    // Javadoc inherited from base class.
    public void renameObject(
            RepositoryConnection connection,
            RepositoryObject object,
            String name)
            throws RepositoryException {
        // Renaming bundles is refused with an unchecked exception.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited from base class.
    public void updateObject(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // The stored entry is removed using the object's own identity and then added afresh; if
        // addObject throws, the removal has already been issued on the connection.
        removeObject(connection, object.getIdentity());
        addObject(connection, object);
    }

    /**
     * {@inheritDoc}
     */
    public void lockObject(final RepositoryConnection connection,
            final RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Locking is not offered for bundles, and neither is unlocking below; both throw whatever
        // the arguments.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    public void unlockObject(final RepositoryConnection connection,
            final RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Lazily resolved class references.
    static Class resourceBundleClass;
    static Class resourceBundleIdentityClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError carrying the original message, so
            // the getters that use this declare no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Singleton pattern implementation.
    ////////////////////////////////////////////////////////////////////////

    private static ResourceBundleAccessor singleton;

    public static ResourceBundleAccessor getSingleton() {
        // The instance is created on the first request, and the same object is returned on every
        // later call.
        if (singleton == null) {
            singleton = new ResourceBundleAccessor();
        }
        return singleton;
    }

    /**
     * Protected so that other code obtains the shared instance through getSingleton, while
     * subclasses can still extend the class.
     */
    protected ResourceBundleAccessor() {
    }
}
