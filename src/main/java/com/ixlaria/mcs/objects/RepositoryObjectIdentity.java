package com.ixlaria.mcs.objects;

/**
 * The key of a repository object: its name, project and class.
 */
public interface RepositoryObjectIdentity {

    public String getName();

    public Project getProject();

    /**
     * The class of the object that this identifies.
     */
    public Class getObjectClass();
}
