/*
 * Declares, as abstract methods, the retrieve, remove, add and enumerate operations on plugin
 * definitions, leaving every one to a subclass, each working through a RepositoryConnection passed
 * in by the caller. It holds no state of its own beyond a constant string.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.plugins.RepositoryPluginDefinition;

/**
 * The AbstractRepositoryPluginDefinitionAccessor class is the implementation
 * common to all the architectures. It should be extended to instantiate a
 * concrete class for the architecture required.


 *
 *
 * @ixlaria-api-include-in InternalAPI
 * @ixlaria-api-include-in PublicAPI
 */
public abstract class AbstractRepositoryPluginDefinitionAccessor 
        implements RepositoryPluginDefinitionAccessor {
    
    private static final String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The definition is looked up by a name together with an int version; what comes back when
     * nothing matches is left to the subclass.
     */
    public abstract RepositoryPluginDefinition retrieveRepositoryPluginDefinition(
            RepositoryConnection conn,
            String name,
            int version)
            throws RepositoryException;
    
    /**
     * Removal is keyed by the same name and version pair that retrieval uses.
     */
    public abstract void removeRepositoryPluginDefinition(
            RepositoryConnection conn,
            String name,
            int version)
            throws RepositoryException;
        
    /**
     * Unlike retrieve and remove, this takes the whole definition object rather than a name and
     * version.
     */
    public abstract void addRepositoryPluginDefinition(
            RepositoryConnection conn,
            RepositoryPluginDefinition def)
            throws RepositoryException;
    
    /**
     * Takes only the connection, with no name, version or parent to narrow the enumeration.
     */
    public abstract RepositoryEnumeration enumerateRepositoryPluginDefinitionIdentities(
            RepositoryConnection conn)
            throws RepositoryException;
    
}
