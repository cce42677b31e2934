package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Gives the names of the layouts of a repository.
 */
public interface LayoutRepositoryAccessor {

    public RepositoryEnumeration enumerateLayoutNames(
            RepositoryConnection connection) throws RepositoryException;
}
