/*
 * Identifies an application's properties by an optional project and a name. It resolves the
 * ApplicationProperties class by name on the first request and caches it in a static field for
 * later calls.
 */
package com.ixlaria.mcs.distributed;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of the application properties of a project.
 */
public class ApplicationPropertiesIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public ApplicationPropertiesIdentity(String name) {
        this(null, name);
    }

    public ApplicationPropertiesIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.distributed.ApplicationProperties");
            } catch (ClassNotFoundException e) {
                // A missing class becomes an Error rather than a checked exception, so the method
                // needs no throws clause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
