package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Collection;
import java.util.Collections;

/**
 * This abstract class supplies the default implementations for a number of
 * &quot;optional&quot; methods in the RepositoryObjectAccessor interface.
 *
 * @see com.ixlaria.mcs.accessors.RepositoryObjectAccessor
 * @ixlaria-api-include-in InternalAPI
 * @ixlaria-api-include-in PublicAPI
 */
public abstract class AbstractRepositoryObjectAccessor
        implements RepositoryObjectAccessor {

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Return the RepositoryObject Class accessed by this accessor.
     *
     * @return the Class object for RepositoryObject
     */
    public abstract Class getSupportedClass();

    /**
     * Test whether or not a RepositoryObjectIdentity represents an object
     * supported by this accessor.
     *
     * The default implementation is sufficient for most implementers.
     *
     * @param identity the identity to test
     * @return true if identity represents an object supported by this
     *    accessor, false otherwise.
     * @see com.ixlaria.mcs.objects.RepositoryObject#getRepositoryObjectIdentity();
     */
    public boolean supports(RepositoryObjectIdentity identity) {
        // A subclass whose getSupportedClass returns null makes supports throw
        // IllegalStateException instead of returning false.
        Class cls = getSupportedClass();
        if (cls == null) {
            throw new IllegalStateException();
        }
        // Class objects are compared by reference, so only an exact class match is supported. An
        // identity whose object class is a subclass of the supported class is rejected. A null
        // identity throws NullPointerException.
        return (identity.getObjectClass() == cls);
    }

    /**
     * Rename a RepositoryObject in the repository.
     * @param connection a connection to the repository
     * @param object the object which is being renamed
     * @param newName the new name for the object
     * @throws RepositoryException if an error occurs renaming the object
     */
    public abstract void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String newName)
        throws RepositoryException;

    /**
     * Add a RepositoryObject to the repository
     * @param connection a connection to the repository
     * @param object the RepositoryObject to be added
     * @throws RepositoryException if an error occurs adding the object
     */
    public abstract void addObject(RepositoryConnection connection,
                          RepositoryObject object)
        throws RepositoryException;

    /**
     * Update a RepositoryObject in the repository
     * @param connection a connection to the repository
     * @param object the RepositoryObject to be updated
     * @throws RepositoryException if an error occurs updating the object
     */
    public abstract void updateObject(RepositoryConnection connection,
                              RepositoryObject object)
        throws RepositoryException;


    /**
     * Replace a RepositoryObject in the repository.
     * The default implementation is sufficient for most implementers.
     * @param connection - a connection to the repository
     * @param identity - the identity of the object that is being removed
     * @param replace - the object that is to replace it
     * @throws RepositoryException if an error occurs replacing the object
     */
    public void changeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity,
                             RepositoryObject replace)
        throws RepositoryException {
        // The old object is removed before the new one is added, so a replacement with the same
        // identity does not collide with the existing entry. The two calls are separate: if
        // addObject throws, the removal has already taken place.
        removeObject(connection, identity);
        addObject(connection, replace);
    }

    /**
     * Remove a RepositoryObject from the repository.
     * @param connection - a connection to the repository
     * @param identity - the identity of the repository object that is being
     *    removed
     * @throws RepositoryException if an error occurs removing the object
     */
    public abstract void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException;

    /**
     * Retrieve a RepositoryObject from the repository that corresponds to the
     * specified identity.
     * @param connection a connection to the repository
     * @param identity the identity of the object to be retrieved
     * @return the RepositoryObject which matches the specified identity
     * @throws RepositoryException if an error occurs retrieving the object
     */
    public abstract RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
        throws RepositoryException;

    /**
     * Lock a RepositoryObject in the repository.
     * @param connection a connection to the repository
     * @param identity the identity of the object to be locked
     * @throws RepositoryException if an error occurs locking the object
     */
    public abstract void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
        throws RepositoryException;

    /**
     * Unlock a RepositoryObject in the repository.
     * @param connection a connection to the repository
     * @param identity the identity of the object to be unlocked
     * @throws RepositoryException if an error occurs unlocking the object
     */
    public abstract void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException;

    /**
     * Delete the child objects of a RepositoryObject.
     * The default implementation is sufficient for most implementers.
     * @param connection a connection to the repository
     * @param parent the identity of the object whose children are to be
     *    deleted
     * @throws RepositoryException if an error occurs removing the children
     */
    public void removeChildren(RepositoryConnection connection,
                               RepositoryObjectIdentity parent)
        throws RepositoryException {
        // This implementation is a NOP.
    }

    /**
     * Retrieve the child objects of a RepositoryObject.
     * The default implementation is sufficient for most implementers.
     * @param connection a connection to the repository
     * @param parent the identity of the RepositoryObject whose children are
     *    being retrieved
     * @throws RepositoryException if an error occurs retrieving the children
     */
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity parent)
        throws RepositoryException {
        // By default an object has no children. Collections.EMPTY_LIST is immutable, so callers
        // must not add to the returned collection.
        return Collections.EMPTY_LIST;
    }

    /**
     * Enumerate the children of an object in the repository
     * @param connection a connection to the repository
     * @param parent the identity of the RepositoryObject whose children are
     *    being retrieved
     * @throws RepositoryException if an error occurs enumerating the children
     */
    public abstract RepositoryEnumeration enumerateObjectIdentities(
                                             RepositoryConnection connection,
                                             RepositoryObjectIdentity parent)
        throws RepositoryException;

    /**
     * Change the identity of RepositoryObjects in the repository.
     * The default implementation is sufficient for most implementers.
     * @param connection a connection to the repository
     * @param oldIdentity the old identity of the object
     * @param newIdentity the new identity that is to be applied to the object
     * @throws RepositoryException if an error occurs renaming the object
     */
    public void changeObjectIdentities(RepositoryConnection connection,
                                       RepositoryObjectIdentity oldIdentity,
                                       RepositoryObjectIdentity newIdentity)
        throws RepositoryException {
        // Subclasses that can re-key objects must override this method. The default always throws,
        // whatever the identities are.
        throw new UnsupportedOperationException();
    }

    /**
     * Copy an object in the repository to a new object
     * @param connection a connection to the repository
     * @param srcIdentity the identity of the object to be copied
     * @param dstIdentity the identity of the destination object
     * @throws RepositoryException if an error occurs copying the object
     */
    public abstract void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
        throws RepositoryException;

    /**
     * Copy a set of objects from one object to another which may reside in a
     * variety of locations
     *
     * The default implementation is sufficient for most implementers.
     * @param connection a connection to the repository
     * @param srcParentIdentity the identity of the parent object from which
     *    the objects are to be copied
     * @param dstParentIdentity the identity of the destination parent
     * @throws RepositoryException if an error occurs copying the objects
     */
    public void copyObjects(RepositoryConnection connection,
                            RepositoryObjectIdentity srcParentIdentity,
                            RepositoryObjectIdentity dstParentIdentity)
        throws RepositoryException {
        // Bulk copying between parents always throws unless a subclass overrides it. copyObject
        // for single objects is a separate abstract method.
        throw new UnsupportedOperationException();
    }

    /**
     * Get a Collection of the RepositoryObjectAccessors that depend
     * on this accessor, and should be cleared, if it is cleared.
     *
     * @return null by default
     */
    public Collection getDependentAccessors() {
        // The default is null, not an empty collection. Callers must test for null before
        // iterating.
        return null;
    }

    /**
     * Get a Collection of the RepositoryObjectAccessors that this
     * accessor treats as children, i. e. a target either enumerates its
     * children in this hierarchical accessor, or it does not enumerate them
     * at all.
     *
     * @return null by default
     */
    public Collection getHierarchicalAccessors() {
        // The default is null, not an empty collection. DeviceAccessor and CompoundAccessor return
        // non-null collections.
        return null;
    }

    /**
     * The output looks like "com.ixlaria.mcs.accessors.DeviceAccessor@1b8d6f7 [class
     * com.ixlaria.mcs.devices.Device]". The hex part is the identity hash, not hashCode, so
     * it stays stable even if a subclass overrides hashCode.
     */
    public String toString() {
        return getClass().getName() + "@" +
            Integer.toHexString(System.identityHashCode(this)) +
            " [" + paramString() + "]";
    }

    /**
     * Generate a string for any parameters to include in an AbstractRepositoryObjectAccessor's
     * toString() method.
     *
     * @return a String to print, which needs leading punctuation and brackets applied
     */
    protected String paramString() {
        // String.valueOf makes a null supported class print as "null" instead of throwing.
        // Subclasses add to this text, each extra value preceded by a comma.
        return String.valueOf(getSupportedClass());
    }
}
