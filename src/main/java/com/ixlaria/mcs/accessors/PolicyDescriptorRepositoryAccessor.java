/*
 * Declares storage for policy folder descriptors. Adding and renaming take PolicyDescriptor
 * objects, while removal, retrieval, locking and unlocking name a descriptor by its name, parent
 * and type strings.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Keeps the descriptors of the folders of a repository.
 */
public interface PolicyDescriptorRepositoryAccessor {

    public void addPolicyDescriptor(RepositoryConnection connection,
                                    PolicyDescriptor policyDescriptor)
            throws RepositoryException;

    public void removePolicyDescriptor(RepositoryConnection connection,
                                       String name, String parent,
                                       String type)
            throws RepositoryException;

    public PolicyDescriptor retrievePolicyDescriptor(
            RepositoryConnection connection, String name, String parent,
            String type) throws RepositoryException;

    public RepositoryEnumeration enumeratePolicyDescriptors(
            RepositoryConnection connection) throws RepositoryException;

    /**
     * Enumerates the children of the given descriptor, as opposed to enumeratePolicyDescriptors,
     * which covers the whole repository.
     */
    public RepositoryEnumeration enumeratePolicyDescriptorChildren(
            RepositoryConnection connection,
            PolicyDescriptor policyDescriptor) throws RepositoryException;

    /**
     * Unlike the plugin attribute locks, no owner is passed here.
     */
    public void lockPolicyDescriptor(RepositoryConnection connection,
                                     String name, String parent, String type)
            throws RepositoryException;

    public void unlockPolicyDescriptor(RepositoryConnection connection,
                                       String name, String parent,
                                       String type)
            throws RepositoryException;

    /**
     * Both descriptors are passed whole, so the change may involve any of name, parent and type.
     */
    public void renamePolicyDescriptor(RepositoryConnection connection,
                                       PolicyDescriptor oldPolicyDescriptor,
                                       PolicyDescriptor newPolicyDescriptor)
            throws RepositoryException;
}
