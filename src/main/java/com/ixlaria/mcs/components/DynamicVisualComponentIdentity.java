/*
 * Names a dynamic visual component by project and name, and finds the component class by
 * reflection on first use of getObjectClass, then keeps it.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of an dynamic visual component: its project and name.
 */
public class DynamicVisualComponentIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public DynamicVisualComponentIdentity(String name) {
        this(null, name);
    }

    public DynamicVisualComponentIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        // The class is loaded only while the static cache is still empty. A ClassNotFoundException
        // becomes a NoClassDefFoundError carrying the same message, so getObjectClass declares no
        // checked exception.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.components.DynamicVisualComponent");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
