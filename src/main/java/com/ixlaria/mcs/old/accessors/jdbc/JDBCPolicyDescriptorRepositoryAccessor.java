package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.PolicyDescriptor;
import com.ixlaria.mcs.old.accessors.PolicyDescriptorRepositoryAccessor;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;

import java.util.Hashtable;

/**
 * JDBC specific implementation of PolicyDescriptorRepositoryAccessor.
 */
public class JDBCPolicyDescriptorRepositoryAccessor
        implements PolicyDescriptorRepositoryAccessor {

    /**
     * Used for mark.
     */
    private static final String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The name of the JDBC table to be modified. Only this file should be
     * modified for name clashes.
     */
    protected static final String PROPERTYDESCRIPTORS_TABLE_NAME = "VMPolicyDescriptor";

    // JavaDoc inherited from super class.
    public void addPolicyDescriptor(RepositoryConnection connection,
                                    PolicyDescriptor policyDescriptor)
            throws RepositoryException {

        // Do not insert the root policy descriptor.
        if (policyDescriptor.getParent() == null) {
            // A descriptor with a null parent is the root. It is never stored, so adding it does
            // nothing.
            return;
        }

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;

        // Before the insertion, first check if the policy descriptor already
        // exists in the repository
        PolicyDescriptor oldPolicy = retrievePolicyDescriptor(
                connection, policyDescriptor.getName(),
                policyDescriptor.getParent(), policyDescriptor.getType());

        // There is no such PolicyDescriptor with the same name in the
        // repository, so add it into it.
        if (oldPolicy == null) {
            // If a descriptor with the same name, parent and type already exists, it is left as it
            // is. This method never updates an existing row.
            JDBCAccessorHelper.insert(jdbcRepositoryConnection,
                    policyDescriptor, false);
        }
    }

    // JavaDoc inherited from super class.
    public void removePolicyDescriptor(RepositoryConnection connection,
                                       String name,
                                       String parent,
                                       String type) throws RepositoryException {

        // Do not delete the root policy descriptor.
        if (parent == null) {
            // The root is not stored, so it is never deleted.
            return;
        }

        // name, parent and type together identify a row, so all three go into the key.
        Hashtable key = new Hashtable(2);
        key.put("name", name);
        key.put("parent", parent);
        key.put("type", type);

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        JDBCAccessorHelper.delete(jdbcRepositoryConnection,
                key, JDBCPolicyDescriptorRepositoryAccessor.PROPERTYDESCRIPTORS_TABLE_NAME);
    }

    // JavaDoc inherited from super class.
    public PolicyDescriptor retrievePolicyDescriptor(
            RepositoryConnection connection,
            String name,
            String parent,
            String type) throws RepositoryException {

        // Return the root policy descriptor - There is no need to get from
        // the repository.
        if (parent == null) {
            // The root comes back as the shared PolicyDescriptor.ROOT without touching the
            // repository.
            return PolicyDescriptor.ROOT;
        }

        Hashtable key = new Hashtable(2);
        key.put("name", name);
        key.put("parent", parent);
        key.put("type", type);

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        // The Class is loaded on first use and kept in the static field. Two threads racing here
        // both load the same class, so the cached value is the same either way.
        return (PolicyDescriptor)
                JDBCAccessorHelper.createBeanFromKey(jdbcRepositoryConnection,
                        key, policyDescriptorClass != null ? policyDescriptorClass : (policyDescriptorClass = classForName("com.ixlaria.mcs.old.accessors.PolicyDescriptor")));
    }

    // JavaDoc inherited from super class.
    public RepositoryEnumeration enumeratePolicyDescriptors(
            RepositoryConnection connection) throws RepositoryException {
        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        return JDBCAccessorHelper.enumerateObjects(jdbcRepositoryConnection,
                policyDescriptorClass != null ? policyDescriptorClass : (policyDescriptorClass = classForName("com.ixlaria.mcs.old.accessors.PolicyDescriptor")));
    }

    // JavaDoc inherited from super class.
    public RepositoryEnumeration enumeratePolicyDescriptorChildren(
            RepositoryConnection connection,
            PolicyDescriptor identity) throws RepositoryException {

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;

        Hashtable key = new Hashtable(1);
        // A child's parent path is this descriptor's parent, then "/", then its name. The extra
        // "/" is skipped when the parent is "/" itself. For example, parent "/a" and name "b" give
        // "/a/b", and parent "/" and name "b" give "/b".
        StringBuffer parent = new StringBuffer();
        // parents of "top-level" PolicyDescriptors are null, but the children of the
        // "top-level" policies in the repository are "/". This ensures the children
        // of the "top-level" PolicyDescriptors are found;
        if (identity.getParent() == null) {
            parent.append("/");
        } else {
            parent.append(identity.getParent());
            if (!identity.getParent().equals("/")) {
                parent.append("/");
            }
            parent.append(identity.getName());
        }
        key.put("parent", parent.toString());
        return JDBCAccessorHelper.enumerateObjectsFromKey(jdbcRepositoryConnection,
                key, policyDescriptorClass != null ? policyDescriptorClass : (policyDescriptorClass = classForName("com.ixlaria.mcs.old.accessors.PolicyDescriptor")));
    }

    // JavaDoc inherited from super class.
    public void lockPolicyDescriptor(
            RepositoryConnection connection,
            String name,
            String parent,
            String type) throws RepositoryException {

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        String className = "PolicyDescriptor";
        String objectName = name;
        // We love compound keys don't we.
        String uniqueKey = parent + "/" + type;
        // The lock is identified by class name, object name and "parent/type", e.g. parent "/a"
        // and type "layout" give "/a/layout". unlockPolicyDescriptor must build exactly the same
        // key.
        jdbcRepositoryConnection.lock(className, objectName, uniqueKey);
    }

    // JavaDoc inherited from super class.
    public void unlockPolicyDescriptor(
            RepositoryConnection connection,
            String name,
            String parent,
            String type) throws RepositoryException {

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        String className = "PolicyDescriptor";
        String objectName = name;
        // We love compound keys don't we.
        String uniqueKey = parent + "/" + type;
        // This must match the key built in lockPolicyDescriptor, or the lock it took is not the
        // one released.
        jdbcRepositoryConnection.unlock(className, objectName, uniqueKey);
    }

    // JavaDoc inherited from super class.
    public void renamePolicyDescriptor(RepositoryConnection connection,
                                       PolicyDescriptor oldPolicyDescriptor,
                                       PolicyDescriptor newPolicyDescriptor)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;

        JDBCAccessorHelper.update(jdbcRepositoryConnection,
                newPolicyDescriptor, oldPolicyDescriptor);
    }

    /**
     * Cached class reference.
     */
    static java.lang.Class policyDescriptorClass;

    /**
     * Cover for Class.forName().
     */
    static java.lang.Class classForName(String className) {
        try {
            // ClassNotFoundException is rethrown as an Error, so the cached-class expressions need
            // no checked-exception handling.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
