/*
 * Implements the repository object accessor contract for pages without doing any work. Each method
 * that adds, changes, copies, locks, renames or removes objects returns at once with no effect and
 * no exception, while every lookup returns null and supports returns false. Callers routed here
 * get back no objects, children, identities, supported class or related accessors, and must cope
 * with null in each of those places.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Collection;

/**
 * Instances keep no instance fields, so the order of calls on one instance never changes any
 * result.
 */
public class PageRepositoryObjectAccessor
    implements RepositoryObjectAccessor {

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection, RepositoryObject
           object) throws RepositoryException {
    }

    // Javadoc inherited.
    public void changeObject(RepositoryConnection connection, RepositoryObjectIdentity
               identity, RepositoryObject object)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public void changeObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity
               oldParent, RepositoryObjectIdentity newParent)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity
               srcIdentity, RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public void copyObjects(RepositoryConnection connection, RepositoryObjectIdentity
                srcParent, RepositoryObjectIdentity dstParent)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity
           parent) throws RepositoryException {
        // No enumeration is produced, so a caller that iterates the result directly gets a
        // NullPointerException.
        return null;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors(){
        // The result is null rather than an empty collection, so calling size or iterating on it
        // fails.
        return null;
    }

    // Javadoc inherited.
    public Collection getHierarchicalAccessors(){
        return null;
    }

    // Javadoc inherited.
    public Class getSupportedClass(){
        return null;
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity
               identity)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection, RepositoryObjectIdentity
                 identity)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public void removeChildren(RepositoryConnection connection, RepositoryObjectIdentity
                   parent) throws RepositoryException {
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection, RepositoryObject
           object, String newName) throws RepositoryException {

    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection, RepositoryObjectIdentity
           identity) throws RepositoryException {
        // Every identity, whether stored or not, comes back as null, which a caller cannot tell
        // apart from not found.
        return null;
    }

    // Javadoc inherited.
    public Collection retrieveChildren(RepositoryConnection connection, RepositoryObjectIdentity
               identity) throws RepositoryException {
        // The result is null rather than an empty collection, whatever the identity passed.
        return null;
    }

    // Javadoc inherited.
    public boolean supports(RepositoryObjectIdentity identity){
        // The result is false for every identity, including null, because the argument is never
        // read.
        return false;
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity
                 identity)
            throws RepositoryException {
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection connection, RepositoryObject
           object) throws RepositoryException {
    }

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";
}
