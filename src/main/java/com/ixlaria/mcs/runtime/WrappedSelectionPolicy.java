package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * A selection policy that another policy wraps, and that selects through the
 * connection that policy hands it.
 */
public interface WrappedSelectionPolicy extends ObjectSelectionPolicy {

    /**
     * Selects the best object for the request through the connection.
     *
     * @see ObjectSelectionPolicy#retrieveBestObject
     */
    public RepositoryObject retrieveBestObject(MarinerRequestContext context,
                                               RepositoryConnection connection,
                                               RepositoryObjectIdentity id,
                                               Object extraInfo)
            throws RepositoryException;
}
