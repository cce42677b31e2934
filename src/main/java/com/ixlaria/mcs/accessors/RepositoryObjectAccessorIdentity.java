package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * The identity of a RepositoryObjectAccessor.
 */
public class RepositoryObjectAccessorIdentity
        extends AbstractRepositoryObjectIdentity {
    /**
     * Initialise with name.
     *
     * @param name Name of object.
     */
    public RepositoryObjectAccessorIdentity(String name) {
        super(name);
    }

    /**
     * @see AbstractRepositoryObjectIdentity#getObjectClass
     */
    public Class getObjectClass() {
        // Resolved by name on first call and cached in the static field. Concurrent first calls
        // may each resolve it, but Class.forName returns the same Class for the same loader.
        return (repositoryObjectAccessorClass == null ?
                (repositoryObjectAccessorClass = classForName("com.ixlaria.mcs.accessors.RepositoryObjectAccessor")) :
                repositoryObjectAccessorClass);
    }

    /**
     * @see RepositoryObjectIdentity#visit
     */
    public Object visit(
            RepositoryObjectIdentityVisitor visitor,
            Object param) {
        // Visiting accessor identities is not supported.
        throw new UnsupportedOperationException();
    }

    // Lazily resolved class reference.
    static Class repositoryObjectAccessorClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an unchecked Error so callers need not declare ClassNotFoundException.
            // Only the message of the original exception is carried over.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
