package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.utilities.SingletonList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The CompoundAccessor provides a mechanism for defining an accessor to a
 * &quot;virtual&quot; object.  A &quot;virtual&quot; object is one that actually consists of repository data distributed
 * across multiple repository objects.
 *
 * CompoundAccessor is paramaterized by a name that is supported by the
 * accessor.  The accessor also holds a collection of hierarchical
 * accessors. CompoundAccessor provides implementations of the following
 * interface methods:
 * <ul>
 * <li>supports<br>
 * <li>enumerateObjectIdentities<br>
 * <li>getHierarchicalAccessors<br>
 * </ul>
 *
 * @ixlaria-api-include-in InternalAPI
 * @ixlaria-api-include-in PublicAPI
 */
public class CompoundAccessor extends AbstractRepositoryObjectAccessor {
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    private String supportedName;
    private RepositoryObjectIdentity identity;
    private Collection hierarchicalAccessors;

    /**
     * Initialize a new instance of CompoundAccessor using the supplied
     * supportedName and an accessor.
     *
     * @param supportedName see {@link #getSupportedName}
     * @param accessor the accessor
     */
    public CompoundAccessor(String supportedName,
                            RepositoryObjectAccessor accessor) {
        this.supportedName = supportedName;
        // The identity is built once from the supported name. enumerateObjectIdentities always
        // yields this single identity.
        identity = new RepositoryObjectAccessorIdentity(supportedName);
        // A single accessor is wrapped as a one-element list, so getHierarchicalAccessors has the
        // same shape for both constructors.
        hierarchicalAccessors = new SingletonList(accessor);
    }

    /**
     * Initialize a new instance of CompoundAccessor using the supplied
     * supportedName and an array of accessors.
     *
     * @param supportedName see {@link #getSupportedName}
     * @param accessors the hierarchical accessors
     */
    public CompoundAccessor(String supportedName,
                            RepositoryObjectAccessor[] accessors) {
        this.supportedName = supportedName;
        identity = new RepositoryObjectAccessorIdentity(supportedName);
        // Arrays.asList gives a view backed by the caller's array. The wrapper below blocks
        // changes made through this collection, but later writes to the array still show through.
        hierarchicalAccessors = Arrays.asList(accessors);
        hierarchicalAccessors = Collections.unmodifiableCollection(hierarchicalAccessors);
    }

    /**
     * Return the name supported by this accessor.
     */
    public String getSupportedName() {
        return supportedName;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The supported class is the RepositoryObjectAccessor interface itself. super.supports
        // therefore accepts only identities whose getObjectClass returns exactly that interface.
        return (repositoryObjectAccessorClass == null ?
                (repositoryObjectAccessorClass = classForName("com.ixlaria.mcs.accessors.RepositoryObjectAccessor"))
                : repositoryObjectAccessorClass);
    }

    // Javadoc inherited.
    // This implementation is sufficient for all cases of CompoundAccessor.
    public boolean supports(RepositoryObjectIdentity identity) {
        // Both checks must pass: the exact class through the base class, then the name.
        if (!super.supports(identity)) {
            return false;
        } else {
            // The name match is exact and case-sensitive. A null supportedName would throw here,
            // while a null identity name gives false.
            return supportedName.equals(identity.getName());
        }
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
        throws RepositoryException {
        // A compound object has no storage of its own, so every single-object operation in this
        // class throws.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
        throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
        throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
        throws RepositoryException {
        // The parent is ignored. Every call returns a fresh enumeration over this accessor's one
        // identity.
        return new SingletonEnumeration(identity);
    }

    // Javadoc inherited.
    public Collection getHierarchicalAccessors() {
        return hierarchicalAccessors;
    }

    // Javadoc inherited.
    protected String paramString() {
        // Example output: "interface
        // com.ixlaria.mcs.accessors.RepositoryObjectAccessor,devices" for a supported name of
        // "devices".
        return super.paramString() + "," + supportedName;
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
        throw new UnsupportedOperationException();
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

    //
    //  Cache for the supported class, resolved by name on first use.
    //
    static Class repositoryObjectAccessorClass;

    /**
     * The checked ClassNotFoundException is rethrown as NoClassDefFoundError so that
     * getSupportedClass need not declare it.
     */
    static Class classForName(String cname) {
        try {
            return (Class.forName(cname));
        } catch (ClassNotFoundException e) {
            throw (new NoClassDefFoundError(e.getMessage()));
        }
    }
}
