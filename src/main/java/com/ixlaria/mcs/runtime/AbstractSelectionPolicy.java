package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * The base of the wrapped selection policies: holds the cacher of the
 * selected objects and the policy that fallback objects are selected with.
 */
public abstract class AbstractSelectionPolicy
        implements WrappedSelectionPolicy {

    /**
     * The cacher of the selected objects, or null for none.
     */
    private SelectedObjectCacher selectedObjectCacher;

    /**
     * The policy that the objects named by a fallback are selected with, or
     * null.
     */
    private ObjectSelectionPolicy fallbackSelectionPolicy;

    public SelectedObjectCacher getSelectedObjectCacher() {
        return selectedObjectCacher;
    }

    public void setSelectedObjectCacher(SelectedObjectCacher cacher) {
        selectedObjectCacher = cacher;
    }

    public ObjectSelectionPolicy getFallbackSelectionPolicy() {
        return fallbackSelectionPolicy;
    }

    // Javadoc inherited.
    public void setFallbackSelectionPolicy(ObjectSelectionPolicy policy) {
        fallbackSelectionPolicy = policy;
    }

    /**
     * A wrapped policy selects only through the connection that the
     * wrapping policy hands it.
     */
    public RepositoryObject retrieveBestObject(MarinerRequestContext context,
                                               RepositoryObjectIdentity id,
                                               Object extraInfo)
            throws RepositoryException {
        throw new IllegalStateException("Not supported in " + getClass());
    }
}
