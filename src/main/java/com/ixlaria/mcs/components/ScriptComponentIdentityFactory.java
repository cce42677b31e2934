/*
 * Turns a project and name into a script component identity. Callers use one shared, stateless
 * instance from getSingleton, typed only as the factory interface.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;

/**
 * Makes the identities of script components.
 */
public class ScriptComponentIdentityFactory
        implements RepositoryObjectIdentityFactory {

    private static final ScriptComponentIdentityFactory singleton =
            new ScriptComponentIdentityFactory();

    public static RepositoryObjectIdentityFactory getSingleton() {
        return singleton;
    }

    public RepositoryObjectIdentity getIdentity(Project project, String name) {
        // Each call returns a new identity, even for a project and name it has seen before.
        return new ScriptComponentIdentity(project, name);
    }
}
