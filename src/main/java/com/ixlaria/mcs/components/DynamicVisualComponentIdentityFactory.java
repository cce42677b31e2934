/*
 * Turns a project and name into a dynamic visual component identity. Callers use one shared
 * instance, which keeps no state, obtained from getSingleton and typed as the generic factory
 * interface.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;

/**
 * Makes the identities of dynamic visual components.
 */
public class DynamicVisualComponentIdentityFactory
        implements RepositoryObjectIdentityFactory {

    private static final DynamicVisualComponentIdentityFactory singleton =
            new DynamicVisualComponentIdentityFactory();

    public static RepositoryObjectIdentityFactory getSingleton() {
        return singleton;
    }

    public RepositoryObjectIdentity getIdentity(Project project, String name) {
        // Builds a fresh identity on every call; nothing is cached or shared between results.
        return new DynamicVisualComponentIdentity(project, name);
    }
}
