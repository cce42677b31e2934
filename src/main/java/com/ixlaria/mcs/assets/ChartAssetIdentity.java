/*
 * Identifies a chart asset by the base project and name only, adding nothing to equality or
 * ordering and naming ChartAsset as the identified class.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a chart asset: the component name.
 */
public class ChartAssetIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public ChartAssetIdentity(String name) {
        this(null, name);
    }

    public ChartAssetIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        // Resolved by name on first call and cached in the static field shared by all instances.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.ChartAsset");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
