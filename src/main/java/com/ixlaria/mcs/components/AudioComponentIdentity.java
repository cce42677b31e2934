/*
 * Identifies an audio component by its project and name, and reports AudioComponent as the class
 * it identifies.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of an audio component: its project and name.
 */
public class AudioComponentIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * Shared by all instances and looked up on the first call to getObjectClass. Nothing
     * synchronizes it, so concurrent first calls may each do the lookup.
     */
    static Class objectClass;

    public AudioComponentIdentity(String name) {
        // The project is left null.
        this(null, name);
    }

    public AudioComponentIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.components.AudioComponent");
            } catch (ClassNotFoundException e) {
                // Turns the checked exception into an Error, so callers of getObjectClass handle
                // nothing.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
