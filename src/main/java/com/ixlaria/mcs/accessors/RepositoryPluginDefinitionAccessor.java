/*
 * Declares storage of repository plugin definitions, addressed by a name and an int type for
 * retrieval and removal, plus an enumeration of their identities.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.plugins.RepositoryPluginDefinition;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Keeps the definitions of the repository plugins.
 */
public interface RepositoryPluginDefinitionAccessor {

    /**
     * Both the name and the type are needed to address a definition here; removal takes the same
     * pair.
     */
    public RepositoryPluginDefinition retrieveRepositoryPluginDefinition(
            RepositoryConnection connection, String name, int type)
            throws RepositoryException;

    public void removeRepositoryPluginDefinition(
            RepositoryConnection connection, String name, int type)
            throws RepositoryException;

    public void addRepositoryPluginDefinition(RepositoryConnection connection,
                                              RepositoryPluginDefinition def)
            throws RepositoryException;

    public RepositoryEnumeration enumerateRepositoryPluginDefinitionIdentities(
            RepositoryConnection connection) throws RepositoryException;
}
