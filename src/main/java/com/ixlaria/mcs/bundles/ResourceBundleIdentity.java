/*
 * Keys a resource bundle by project and name alone, leaving equality and ordering to the base
 * class. It maps back to ResourceBundle through a class that is looked up on first use and cached
 * in a static field.
 */
package com.ixlaria.mcs.bundles;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a resource bundle: its name.
 */
public class ResourceBundleIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public ResourceBundleIdentity(String name) {
        // The project is left null here.
        this(null, name);
    }

    public ResourceBundleIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.bundles.ResourceBundle");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
