package com.ixlaria.mcs.objects;

/**
 * An object that is stored in a repository.
 */
public interface RepositoryObject {

    /**
     * The identity under which the object is stored.
     */
    public RepositoryObjectIdentity getIdentity();

    public String getName();
}
