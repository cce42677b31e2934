package com.ixlaria.mcs.objects;

/**
 * Makes the identities of one class of repository object.
 */
public interface RepositoryObjectIdentityFactory {

    public RepositoryObjectIdentity getIdentity(Project project, String name);
}
