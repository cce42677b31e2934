package com.ixlaria.mcs.old.accessors;

import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;

import java.lang.reflect.Constructor;

/**
 * An enumeration which converts Strings to RepositoryObjectIdentity
 * using a strategy that is customisable via the Constructor which is used
 * to create the RepositoryObjectIdentity.
 */
public class StringToIdentityEnumeration
        implements RepositoryEnumeration {

    /**
     * Used to identify this source.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The backing enumeration.
     */
    private RepositoryEnumeration enumeration;

    /**
     * The constructor to use to create the RepositoryObjectIdentity objects.
     */
    private Constructor constructor;

    /**
     * The object array which is used to hold the argument to pass to the
     * {@link #constructor}.
     */
    private Object[] args;

    /**
     * Initialise.
     *
     * @param enumeration       The enumeration to use to get the String objects
     *                          from.
     * @param identityClass     The class of the objects to create.
     *
     * @throws IllegalArgumentException if the class does not implement
     *      RepositoryObjectIdentity or has no single String argument
     *      constructor.
     */
    public StringToIdentityEnumeration(
            RepositoryEnumeration enumeration,
            Class identityClass) {

        // The backing enumeration must yield Strings, because next() passes each one unchanged to
        // the identity constructor.
        this.enumeration = enumeration;

        // Check that the identity Class implements the correct interface.
        if (!(repositoryObjectIdentityClass == null ?
                (repositoryObjectIdentityClass = classForName("com.ixlaria.mcs.old.objects.RepositoryObjectIdentity")) :
                repositoryObjectIdentityClass).
                isAssignableFrom(identityClass)) {
            // Reached when identityClass is neither RepositoryObjectIdentity nor a subtype of it.
            throw new IllegalArgumentException(identityClass + " does not implement" +
                    " RepositoryObjectIdentity");
        }

        // Find a single argument String constructor for the identity class.
        try {
            Class[] parameterTypes = new Class[]{
                (stringClass == null ?
                        (stringClass = classForName("java.lang.String")) :
                        stringClass)};
            // getConstructor finds only public constructors, so a non-public String constructor
            // also ends in IllegalArgumentException.
            constructor = identityClass.getConstructor(parameterTypes);
        } catch (NoSuchMethodException nsme) {
            throw new IllegalArgumentException(identityClass
                    + " does not have a constructor which takes a single" +
                    " String argument");
        }

        // Create the array which is used to pass the String into the
        // constructor.
        args = new Object[1];
    }

    // Javadoc inherited.
    public boolean hasNext()
            throws RepositoryException {
        // There is no look-ahead. hasNext and close delegate straight to the backing enumeration.
        return enumeration.hasNext();
    }

    // Javadoc inherited.
    public Object next()
            throws RepositoryException {

        // The single args array is reused on every call, so one instance must not be advanced from
        // several threads at once.
        args[0] = enumeration.next();
        return AccessorHelper.createNewInstance(constructor, args);
    }

    // Javadoc inherited.
    public void close()
            throws RepositoryException {
        enumeration.close();
    }

    // Lazily resolved class references.
    static Class repositoryObjectIdentityClass;
    static Class stringClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
