/*
 * Hands out audio component identities through one shared instance, and each getIdentity call
 * builds a new AudioComponentIdentity.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;

/**
 * Makes the identities of audio components.
 */
public class AudioComponentIdentityFactory
        implements RepositoryObjectIdentityFactory {

    /**
     * Created when the class loads. The factory has no other fields, so every caller can share it.
     */
    private static final AudioComponentIdentityFactory singleton =
            new AudioComponentIdentityFactory();

    public static RepositoryObjectIdentityFactory getSingleton() {
        return singleton;
    }

    public RepositoryObjectIdentity getIdentity(Project project, String name) {
        return new AudioComponentIdentity(project, name);
    }
}
