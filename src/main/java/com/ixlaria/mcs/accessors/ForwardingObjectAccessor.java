/*
 * Implements the repository object accessor contract for one class by finding, on each call, the
 * accessor that the connection's repository holds for that class and passing the call on with the
 * same connection and arguments. The class's slot index is fixed at construction, normally looked
 * up from RepositoryAccessorManager, and getAccessor turns it into an accessor for each
 * connection, so one instance can serve connections to different repositories. Subclasses can
 * override getAccessor to fix the target, as WrappingObjectAccessor does. The dependent and
 * hierarchical accessor collections are only stored and returned.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;

import java.util.Collection;

/**
 * An accessor of one class that hands every operation to the accessor of
 * that class in the repository of the connection used.
 */
public class ForwardingObjectAccessor
        extends AbstractRepositoryObjectAccessor {

    /**
     * Routing does not use the class; it is used by getSupportedClass and in the error message
     * when a repository has no accessor for it.
     */
    private final Class supportedClass;

    /**
     * Slot of the supported class in a repository's accessor table; the same index is looked up
     * through RepositoryHelper.getAccessor for every connection.
     */
    private final int index;

    /**
     * Kept as given and returned by reference from its getter; this class takes no copy, and the
     * same holds for the hierarchical collection below.
     */
    private final Collection dependentAccessors;

    private final Collection hierarchicalAccessors;

    /**
     * Looks up the index from the class once here, so forwarded calls only use the stored number.
     */
    protected ForwardingObjectAccessor(Class supportedClass,
                                       Collection dependentAccessors,
                                       Collection hierarchicalAccessors) {
        this(supportedClass,
                RepositoryAccessorManager.getAccessorIndex(supportedClass),
                dependentAccessors, hierarchicalAccessors);
    }

    /**
     * @param index the index of the class in the accessor managers.
     */
    protected ForwardingObjectAccessor(Class supportedClass, int index,
                                       Collection dependentAccessors,
                                       Collection hierarchicalAccessors) {
        this.supportedClass = supportedClass;
        this.index = index;
        this.dependentAccessors = dependentAccessors;
        this.hierarchicalAccessors = hierarchicalAccessors;
    }

    public static ForwardingObjectAccessor getInstance(
            Class supportedClass, Collection dependentAccessors,
            Collection hierarchicalAccessors) {
        return new ForwardingObjectAccessor(supportedClass,
                dependentAccessors, hierarchicalAccessors);
    }

    /**
     * The accessor of the repository that does the work.
     */
    protected RepositoryObjectAccessor getAccessor(
            RepositoryConnection connection) throws RepositoryException {
        // Resolved on every call rather than cached, because the target depends on which
        // repository the connection belongs to.
        RepositoryObjectAccessor accessor =
                RepositoryHelper.getAccessor(connection, index);
        // A repository with nothing in this slot makes every operation fail with a checked
        // RepositoryException that names the class, rather than a NullPointerException on the
        // forwarded call.
        if (accessor == null) {
            throw new RepositoryException("The repository has no accessor for "
                    + supportedClass.getName());
        }
        return accessor;
    }

    public Class getSupportedClass() {
        return supportedClass;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    public Collection getHierarchicalAccessors() {
        return hierarchicalAccessors;
    }

    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        getAccessor(connection).addObject(connection, object);
    }

    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        getAccessor(connection).updateObject(connection, object);
    }

    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String newName)
            throws RepositoryException {
        getAccessor(connection).renameObject(connection, object, newName);
    }

    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        getAccessor(connection).removeObject(connection, identity);
    }

    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        return getAccessor(connection).retrieveObject(connection, identity);
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        getAccessor(connection).lockObject(connection, identity);
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        getAccessor(connection).unlockObject(connection, identity);
    }

    public void removeChildren(RepositoryConnection connection,
                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        getAccessor(connection).removeChildren(connection, parent);
    }

    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity parent)
            throws RepositoryException {
        return getAccessor(connection).retrieveChildren(connection, parent);
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        return getAccessor(connection).enumerateObjectIdentities(connection,
                parent);
    }

    /**
     * Source and destination go unchanged to the one accessor chosen through this connection.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        getAccessor(connection).copyObject(connection, srcIdentity,
                dstIdentity);
    }
}
