/*
 * Names a chart component by project and name, and finds the component class by reflection the
 * first time getObjectClass is called, then reuses it.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of an chart component: its project and name.
 */
public class ChartComponentIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public ChartComponentIdentity(String name) {
        this(null, name);
    }

    public ChartComponentIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        // The loaded class is cached in the static field shared by every instance. A missing class
        // is rethrown as a NoClassDefFoundError, so callers never handle a checked exception.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.components.ChartComponent");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
