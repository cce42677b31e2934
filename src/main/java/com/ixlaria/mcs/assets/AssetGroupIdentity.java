/*
 * Identifies an asset group by an optional project and a name, and resolves the AssetGroup class
 * by name the first time it is asked for.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of an asset group.
 */
public class AssetGroupIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public AssetGroupIdentity(String name) {
        // Leaves the project null.
        this(null, name);
    }

    public AssetGroupIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        // Loads the class once and caches it in the shared static field; a missing class is
        // rethrown as an unchecked error.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.AssetGroup");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
