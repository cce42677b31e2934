/*
 * Implements the repository object accessor contract without acting on anything. Each operation
 * that returns nothing (add, change, copy, lock, remove, rename, unlock, update) has an empty
 * body. Each query returns null, and supports returns false. No method touches the connection or
 * the identities it is given, and the class keeps no state apart from the static mark string, so
 * calls can come in any order and never fail.
 */
package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Collection;

/**
 * No method reads its arguments, so a null connection, object or identity passes through without
 * error, and repeated calls have no effect.
 */
public class RemoteRepositoryObjectAccessor
        implements RepositoryObjectAccessor {
    /**
     * Project mark
     */
    private static String mark =
    "(c) Acme Software Co 2001. All Rights Reserved.";

    // Javadoc inherited
    public void addObject(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException { }

    // Javadoc inherited
    public void changeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity objectIdentity,
                             RepositoryObject object)
            throws RepositoryException { }

    // Javadoc inherited
    public void changeObjectIdentities(RepositoryConnection connection,
                                       RepositoryObjectIdentity oldParentIdentity,
                                       RepositoryObjectIdentity newParentIdentity)
            throws RepositoryException {}

    // Javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity sourceObjectIdentity,
                           RepositoryObjectIdentity destinationObjectIdentity)
            throws RepositoryException {}

    // Javadoc inherited
    public void copyObjects(RepositoryConnection connection,
                            RepositoryObjectIdentity sourceObjectIdentity,
                            RepositoryObjectIdentity destinationObjectIdentity)
            throws RepositoryException {}

    // Javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity targetObjectIdentity)
            throws RepositoryException {
        // Callers get null rather than an empty enumeration, so any code that iterates the result
        // has to check for null first or it will throw a NullPointerException.
        return null;
    }

     // Javadoc inherited
    public Collection getDependentAccessors() {
        // Returns null rather than an empty collection, so callers must check for null before
        // iterating.
        return null;
    }

     // Javadoc inherited
    public Collection getHierarchicalAccessors() {
        // Returns null for hierarchical accessors as well, never an empty collection.
        return null;
    }

     // Javadoc inherited
    public Class getSupportedClass() {
        // No supported class is reported, so code that reads this value gets null, not a Class
        // object.
        return null;
    }

     // Javadoc inherited
    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity objectIdentity) throws RepositoryException {}

    // Javadoc inherited
    public void removeObject(RepositoryConnection connection, RepositoryObjectIdentity objectIdentity) throws RepositoryException {}

    // Javadoc inherited
    public void removeChildren(RepositoryConnection connection,
                               RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {}

    // Javadoc inherited
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String name)
            throws RepositoryException {}

    // Javadoc inherited
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {
        // Returns null for every identity, whatever connection is given, so a lookup through this
        // accessor never yields an object.
        return null;
    }

    // Javadoc inherited
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {
        // Returns null rather than an empty collection of children for every identity.
        return null;
    }

    // Javadoc inherited
    public boolean supports(RepositoryObjectIdentity objectIdentity) {
        // Returns false for every identity, including null.
        return false;
    }

    // Javadoc inherited
    public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {}

    // Javadoc inherited
    public void updateObject(RepositoryConnection connection, RepositoryObject object) throws RepositoryException {}
}
