package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Universal selector.
 */
public class UniversalSelector implements ElementSelector {

    private static String mark =
            "(c) Acme Corp 2002. All Rights Reserved.";

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.TypeSelector");

    /**
     * This is a singleton: UniversalSelector never changes and never has any
     * state.
     */
    private static UniversalSelector singleton = new UniversalSelector();

    /**
     * Get singleton instance.
     *
     * @return Singleton instance.
     */
    public static UniversalSelector getSingleton() {
        // Every call returns the same shared instance.
        return singleton;
    }

    /**
     * Default constructor is protected.
     */
    protected UniversalSelector() {
    }

    // Javadoc inherited.
    public boolean visit(SelectorVisitor visitor, Object object) {
        return visitor.visit(this, object);
    }

    // Javadoc inherited.
    public Object clone() {
        // No copy is made, because the object holds no state; the shared instance is returned.
        return singleton;
    }

    // Javadoc inherited from Object. Because object is immutable. Therefore
    // instances of this class can be equal, even if they are different objects.
    // So we test for equality rather than equality of identity.
    public boolean equals(Object o) {
        // Comparing runtime classes means an instance of a subclass, which the protected
        // constructor allows, never equals this class.
        return null != o && o.getClass().equals(getClass());
    }

    // Javadoc inherited from Object.
    public int hashCode() {
        // The hash is taken from the class, so all equal instances share one hash.
        return ObjectHelper.hashCode(getClass());
    }
}
