package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * Identity of a remote device output stream object.
 */
public class DeviceOutputStreamIdentity
        extends AbstractRepositoryObjectIdentity {

    public DeviceOutputStreamIdentity(String aName) {
        // Builds the identity with a null project.
        this(null, aName);
    }

    public DeviceOutputStreamIdentity(Project project, String nameIn) {
        super(project, nameIn);
    }

    // Javadoc inherited from super class
    public Class getObjectClass() {
        // Loads the class on first use and caches it in a static field. Concurrent first calls may
        // each load it, but all store the same Class object.
        return (deviceOutputStreamClass == null
                ? (deviceOutputStreamClass = classForName("com.ixlaria.mcs.runtime.repository.remote.DeviceOutputStream"))
                : deviceOutputStreamClass);
    }

    /**
     * Loads the named class, turning a missing class into an error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so getObjectClass need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class deviceOutputStreamClass;
}
