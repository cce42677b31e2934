/*
 * Implements RepositoryObjectAccessor without storing or fetching anything. Every lock, unlock,
 * add, update, change, rename, remove and copy method returns without doing anything, and every
 * query answers null or false. A caller therefore sees no object for any identity, no children, no
 * supported class, no enumeration and no hierarchical or dependent accessors.
 */
package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Collection;

/**
 * Repository object accessor for the IMD repository whose operations do
 * nothing and whose queries return null or false.
 *
 */
public class IMDRepositoryObjectAccessor implements RepositoryObjectAccessor {
    private static String mark =
            "(c) Sample Software Co 2001. All Rights Reserved.";

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
    }

    // javadoc inherited
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Null for every identity, so a caller must treat each lookup as not found.
        return null;
    }

    // javadoc inherited
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Null rather than an empty collection, so a caller that iterates the result must check
        // for null first.
        return null;
    }


    // javadoc inherited
    public Class getSupportedClass() {
        // Null, so code that reads the supported class gets no Class to compare against.
        return null;
    }

    // javadoc inherited
    public boolean supports(RepositoryObjectIdentity identity) {
        // Every identity is rejected, whatever its value.
        return false;
    }

    // javadoc inherited
    public void addObject(RepositoryConnection connection, RepositoryObject repositoryObject)
            throws RepositoryException {
    }

    // javadoc inherited
    public void updateObject(RepositoryConnection connection, RepositoryObject repositoryObject)
            throws RepositoryException {
    }

    // javadoc inherited
    public void changeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity oldIdentity,
                             RepositoryObject repositoryObject)
            throws RepositoryException {
    }

    // javadoc inherited
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject repositoryObject,
                             String name)
            throws RepositoryException {
    }

    // javadoc inherited
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
    }

    // javadoc inherited
    public void removeChildren(RepositoryConnection connection,
                               RepositoryObjectIdentity identity)
            throws RepositoryException {
    }


    // Javadoc inherited
    public void changeObjectIdentities(RepositoryConnection connection,
                                       RepositoryObjectIdentity oldIdentity,
                                       RepositoryObjectIdentity newIdentity)
            throws RepositoryException {

    }


    /**
     * Copying does nothing, like the other write operations, and no exception signals that nothing
     * was copied.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity sourceIdentity,
                           RepositoryObjectIdentity destinationIdentity)
            throws RepositoryException {

    }


    // javadoc inherited
    public void copyObjects(RepositoryConnection connection, 
            RepositoryObjectIdentity oldIdentity,
            RepositoryObjectIdentity newIdentity)
            throws RepositoryException {
    }

    // Javadoc inherited
    public RepositoryEnumeration
            enumerateObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Null instead of an empty enumeration, so a caller cannot loop over the result without
        // checking it first.
        return null;
    }


    // javadoc inherited
    public Collection getHierarchicalAccessors() {
        // Both accessor collections are null rather than empty, so this accessor reports neither
        // hierarchical nor dependent accessors.
        return null;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return null;
    }
}
