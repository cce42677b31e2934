/*
 * Selects application properties by looking up exactly the identity asked for, with no device or
 * fallback search. CachingSelectionPolicy calls selectObject only on a cache miss and caches the
 * answer under the identity, device name and extra information.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.distributed.ApplicationProperties;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the application properties named by the identity.
 */
public class ApplicationPropertiesSelectionPolicy
        extends CachingSelectionPolicy {

    // Javadoc inherited.
    public Class getSupportedClass() {
        return ApplicationProperties.class;
    }

    // Javadoc inherited.
    protected RepositoryObject selectObject(MarinerRequestContext context,
            RepositoryConnection connection, RepositoryObjectIdentity id,
            Object extraInfo) throws RepositoryException {
        // A null from the manager becomes OBJECT_IS_NULL in the caller before caching, so a
        // missing object is not looked up again.
        return RepositoryObjectManager.getInstance(ApplicationProperties.class)
                .retrieveObject(connection, id);
    }
}
