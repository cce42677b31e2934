package com.ixlaria.mcs.accessors;

/**
 * A category accessor that provides access to the categories in a repository.
 */
public class CategoryAccessor extends FolderAccessor {
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    private static CategoryAccessor singleton;

    /**
     * Get the singleton of this class.
     */
    public static FolderAccessor getSingleton() {
        // The instance is created on the first call, not when the class loads. The constructor is
        // protected, so subclasses could still create other instances.
        if (singleton == null) {
            singleton = new CategoryAccessor();
        }
        return singleton;
    }

    /**
     * Protected constructor to force all access to the singleton.
     */
    protected CategoryAccessor() {
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The class is resolved by name once and reused afterwards. If it is missing from the
        // classpath, classForName throws NoClassDefFoundError.
        return (categoryClass == null ?
                (categoryClass = classForName("com.ixlaria.mcs.objects.Category"))
                : categoryClass);
    }

    //
    //  Cache for the supported class, resolved by name on first use.
    //
    static Class categoryClass;

    static Class classForName(String cname) {
        try {
            return (Class.forName(cname));
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an Error so that getSupportedClass
            // need not declare it.
            throw (new NoClassDefFoundError(e.getMessage()));
        }
    }
}
