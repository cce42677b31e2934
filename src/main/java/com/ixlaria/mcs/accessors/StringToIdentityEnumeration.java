package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.lang.reflect.Constructor;

/**
 * Converts a RepositoryEnumeration of Strings to a RepositoryEnumeration of
 * RepositoryObjectIdentity's.
 */
public class StringToIdentityEnumeration implements RepositoryEnumeration {

    /**
     * The mark used to identify this class.
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";
    
    /**
     * The RepositoryEnumeration of Strings that is being converted to another
     * type.
     */
    private RepositoryEnumeration enumeration;

    /**
     * The Constructor of identity class to use to create the repository
     * objects.
     */
    private Constructor constructor;

    /**
     * The arguments to pass to the {@link #constructor}.
     */
    private Object[] args;

    
    // Class fields used to hold references to classes to avoid loading
    // them more than once.
    
    static Class repositoryObjectIdentityClass;
    static Class stringClass;

    /**
     * Initialise.
     */
    public StringToIdentityEnumeration(RepositoryEnumeration enumeration,
                                       Class identityClass) {
        this.enumeration = enumeration;

        // Check the class is an identity class, then look up its constructor.
        if (!(repositoryObjectIdentityClass == null
            ? (repositoryObjectIdentityClass =
                   loadClass("com.ixlaria.mcs.objects.RepositoryObjectIdentity"))
            : repositoryObjectIdentityClass).isAssignableFrom(identityClass)) {
            // The identity check comes first, so a class that is not a RepositoryObjectIdentity
            // fails here even if it has a String constructor.
            throw new IllegalArgumentException(
                identityClass + " does not implement" +
                " RepositoryObjectIdentity");
        }
        try {
            Class[] parameterTypes = {stringClass == null
                ? (stringClass = loadClass("java.lang.String"))
                : stringClass};
            // getConstructor finds only a public constructor whose single parameter is exactly
            // String.
            constructor = identityClass.getConstructor(parameterTypes);
        } catch (NoSuchMethodException nsme) {
            // A missing constructor fails when this enumeration is created, not at the first call
            // to next().
            throw new IllegalArgumentException(identityClass +
                " does not have a" +
                " constructor which takes a single" +
                " String argument");
        }

        // Create the array of arguments.
        args = new Object[1];
    }

    // Implement interface method.
    public boolean hasNext() throws RepositoryException {
        return enumeration.hasNext();
    }

    // Implement interface method.
    public Object next() throws RepositoryException {
        // The one args array is refilled on each call. The wrapped enumeration must yield Strings
        // for the constructor to accept them.
        args[0] = enumeration.next();
        return AccessorHelper.createNewInstance(constructor, args);
    }

    // Implement interface method.
    public void close() throws RepositoryException {
        // Closing this enumeration closes the wrapped one.
        enumeration.close();
    }

    /**
     * Load a class by a String.
     *
     * @param className The name of the class to load.
     * @return A class object.
     * @throws NoClassDefFoundError if the class could not be found.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrown as an Error so callers need not catch a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
