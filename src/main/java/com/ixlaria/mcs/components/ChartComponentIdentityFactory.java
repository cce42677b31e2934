/*
 * Turns a project and name into a chart component identity. Callers reach one shared, stateless
 * instance through getSingleton and see it only as the factory interface.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;

/**
 * Makes the identities of chart components.
 */
public class ChartComponentIdentityFactory
        implements RepositoryObjectIdentityFactory {

    private static final ChartComponentIdentityFactory singleton =
            new ChartComponentIdentityFactory();

    public static RepositoryObjectIdentityFactory getSingleton() {
        return singleton;
    }

    public RepositoryObjectIdentity getIdentity(Project project, String name) {
        // Each call makes a new identity, so two results for the same project and name are
        // distinct objects.
        return new ChartComponentIdentity(project, name);
    }
}
