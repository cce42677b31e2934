/*
 * Identifies a convertible image asset by project and name alone, and resolves
 * ConvertibleImageAsset as its object class on first request.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a convertible image asset: the component name.
 */
public class ConvertibleImageAssetIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public ConvertibleImageAssetIdentity(String name) {
        this(null, name);
    }

    public ConvertibleImageAssetIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        // The class is cached in the shared static field after the first lookup; a failed lookup
        // surfaces as NoClassDefFoundError rather than a checked exception.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.ConvertibleImageAsset");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
