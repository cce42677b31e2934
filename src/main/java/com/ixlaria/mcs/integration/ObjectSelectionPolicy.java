package com.ixlaria.mcs.integration;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Selects, for a request, the best object of one class of repository object.
 */
public interface ObjectSelectionPolicy {

    /**
     * The class of the objects this policy selects.
     */
    public Class getSupportedClass();

    /**
     * Selects the best object for the request.
     *
     * @param context   the request the object is for.
     * @param id        the identity of the object, or of its parent.
     * @param extraInfo more information the policy uses (such as a
     *                  language), or null.
     * @return the object, or null if there is none.
     */
    public RepositoryObject retrieveBestObject(MarinerRequestContext context,
                                               RepositoryObjectIdentity id,
                                               Object extraInfo)
            throws RepositoryException;

    /**
     * Sets the policy that objects named by a fallback are selected with.
     */
    public void setFallbackSelectionPolicy(ObjectSelectionPolicy policy);
}
