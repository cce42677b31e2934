package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * Identity of a remote Marlin markup object.
 */
public class MarlinMarkupIdentity
        extends AbstractRepositoryObjectIdentity {

    public MarlinMarkupIdentity(String aName) {
        // Builds the identity with a null project.
        this(null, aName);
    }

    public MarlinMarkupIdentity(Project project, String nameIn) {
        super(project, nameIn);
    }

    // Javadoc inherited from super class
    public Class getObjectClass() {
        // Loads the class on first use and caches it in a static field. Concurrent first calls
        // each store the same Class object.
        return (marlinMarkupClass == null
                ? (marlinMarkupClass = classForName("com.ixlaria.mcs.runtime.repository.remote.MarlinMarkup"))
                : marlinMarkupClass);
    }

    /**
     * Loads the named class, turning a missing class into an error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class marlinMarkupClass;
}
