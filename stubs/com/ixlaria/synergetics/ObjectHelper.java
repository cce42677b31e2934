/*
 * Stand-in for the maker's separate utility library (com.ixlaria.synergetics),
 * which no registry serves: null-safe equality and hash codes, and class names.
 */
package com.ixlaria.synergetics;

/**
 * Helpers for objects that may be null.
 */
public class ObjectHelper {

    private ObjectHelper() {
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /**
     * The name of the class without its package.
     */
    public static String getSimpleClassName(Class type) {
        String name = type.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
