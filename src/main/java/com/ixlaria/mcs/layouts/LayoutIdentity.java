/*
 * Identifies a layout by its project and name, and reports Layout as the class of the object it
 * identifies.
 */
package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a layout: its project and name.
 */
public class LayoutIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public LayoutIdentity(String name) {
        this(null, name);
    }

    public LayoutIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        // On the first call the class is looked up by name, then kept in the static field that
        // every instance shares.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.layouts.Layout");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
