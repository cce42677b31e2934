/*
 * Persists user interface objects by passing each stored operation to the
 * UserInterfaceRepositoryAccessor that RepositoryHelper supplies for the connection, after casting
 * the generic object or identity to the user interface types. Objects are addressed by a group
 * name plus a name, both taken from UserInterfaceObjectIdentity. Enumeration covers only the top
 * level and returns the repository accessor's identities as they are. Update is remove then add,
 * while copy, rename, lock and unlock throw UnsupportedOperationException. The shared instance
 * comes from getSingleton.
 */
package com.ixlaria.mcs.old.accessors;

import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.objects.UserInterfaceObject;
import com.ixlaria.mcs.old.objects.UserInterfaceObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.RepositoryHelper;

import java.util.Collection;

/**
 * Accessor for simple user interface objects.
 */
public class UserInterfaceAccessor
        extends AbstractRepositoryObjectAccessor {

    /**
     * Used to identify this source.
     */
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * {@inheritDoc}
     */
    public Class getSupportedClass() {
        // The supported class is loaded by name on the first call and kept in a static field, so
        // later calls skip Class.forName.
        return (userInterfaceObjectClass == null ?
                (userInterfaceObjectClass = classForName("com.ixlaria.mcs.old.objects.UserInterfaceObject")) :
                userInterfaceObjectClass);
    }

    /**
     * {@inheritDoc}
     */
    public void addObject(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {

        // The delegate is fetched from the connection on every call rather than stored, which lets
        // the single shared accessor work with any connection.
        UserInterfaceRepositoryAccessor accessor =
                RepositoryHelper.getUserInterfaceRepositoryAccessor(
                        connection);

        // Any object that is not a UserInterfaceObject fails this cast with ClassCastException
        // before the repository is touched.
        UserInterfaceObject uio = (UserInterfaceObject) object;
        accessor.addUserInterfaceObject(connection, uio);
    }

    /**
     * {@inheritDoc}
     */

    public void removeObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        UserInterfaceRepositoryAccessor accessor =
                RepositoryHelper.getUserInterfaceRepositoryAccessor(
                        connection);

        // Removal needs both parts of the key. An identity of another type fails this cast, and
        // two objects with the same name in different groups are distinct entries.
        UserInterfaceObjectIdentity id = (UserInterfaceObjectIdentity) identity;
        accessor.removeUserInterfaceObject(connection,
                id.getGroupName(),
                id.getName());
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryObject retrieveObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        UserInterfaceRepositoryAccessor accessor =
                RepositoryHelper.getUserInterfaceRepositoryAccessor(
                        connection);

        UserInterfaceObjectIdentity id = (UserInterfaceObjectIdentity) identity;
        // The group and name pair selects the object, and whatever the delegate returns for a
        // missing entry is passed straight back.
        return accessor.retrieveUserInterfaceObject(connection,
                id.getGroupName(),
                id.getName());
    }

    /**
     * {@inheritDoc}
     */
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity original,
            RepositoryObjectIdentity copy)
            throws RepositoryException {
        // Copying is refused with an unchecked exception rather than a RepositoryException.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        RepositoryEnumeration enumeration;

        // Just ignore requests to enumerate with a null connection.
        if (connection == null) {
            // With a null connection nothing is enumerated and null is returned, so a caller must
            // test the result before calling hasNext.
            enumeration = null;
        } else {
            // Only the top level can be enumerated, so any non-null parent is rejected with
            // IllegalArgumentException.
            if (parent != null) {
                throw new IllegalArgumentException("Parent should be null " +
                        "but is '" + parent + "'");
            }

            UserInterfaceRepositoryAccessor accessor =
                    RepositoryHelper.getUserInterfaceRepositoryAccessor(
                            connection);

            // Unlike the bundle accessor, no String-to-identity wrapping is applied here; the
            // delegate's enumeration is returned directly, and its elements are whatever that
            // delegate yields.
            enumeration =
                    accessor.enumerateUserInterfaceIdentities(connection);
        }

        return enumeration;
    }

    /**
     * {@inheritDoc}
     */
    public Collection getDependentAccessors() {
        // Null is returned where a collection is declared, so callers must treat null as meaning
        // no dependent accessors.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void renameObject(
            RepositoryConnection connection,
            RepositoryObject object,
            String name)
            throws RepositoryException {

        // Renaming user interface objects is refused with an unchecked exception.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    public void updateObject(
            RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // The old entry is located through the object's own identity (group and name) and removed
        // before the object is added again; if the add fails, the removal has already been issued.
        removeObject(connection, object.getIdentity());
        addObject(connection, object);
    }

    /**
     * {@inheritDoc}
     */
    public void lockObject(final RepositoryConnection connection,
            final RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Locking throws UnsupportedOperationException regardless of the arguments, and so does
        // unlocking below.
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

    // Lazily resolved class reference.
    static Class userInterfaceObjectClass;

    /**
     * Convenience method.
     *
     * @param className Fully qualified name of the class to load
     * @return Class
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException becomes NoClassDefFoundError with the same message, so
            // getSupportedClass needs no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Singleton pattern implementation.
    ////////////////////////////////////////////////////////////////////////

    private static UserInterfaceAccessor singleton;

    /**
     * Return a shared instance of the UserInterfaceAccessor.
     * @return UserInterfaceAccessor
     */
    public static UserInterfaceAccessor getSingleton() {
        // The instance is built lazily on the first request, and every later call returns that
        // same object.
        if (singleton == null) {
            singleton = new UserInterfaceAccessor();
        }
        return singleton;
    }

    /**
     * Override the visibility of the no-arg constructor to protect the
     * implementation of the Singleton to ensure that any accesor must be
     * obtained through the static getSingleton() method.
     */
    protected UserInterfaceAccessor() {
    }
}
