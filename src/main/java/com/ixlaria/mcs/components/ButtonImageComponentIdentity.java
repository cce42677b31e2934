/*
 * Identifies a button image component by its project and name, and reports ButtonImageComponent as
 * the class it identifies.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of an button image component: its project and name.
 */
public class ButtonImageComponentIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * Shared by all instances and looked up on the first call to getObjectClass. Nothing
     * synchronizes it, so concurrent first calls may each perform the lookup.
     */
    static Class objectClass;

    public ButtonImageComponentIdentity(String name) {
        // The project is left null.
        this(null, name);
    }

    public ButtonImageComponentIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.components.ButtonImageComponent");
            } catch (ClassNotFoundException e) {
                // Turns the checked exception into an Error, so callers of getObjectClass handle
                // nothing.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
