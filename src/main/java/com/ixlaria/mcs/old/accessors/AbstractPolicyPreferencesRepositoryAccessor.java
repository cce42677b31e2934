package com.ixlaria.mcs.old.accessors;

import com.ixlaria.mcs.old.devices.Device;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.users.PolicyPreference;
import com.ixlaria.mcs.old.users.User;
import com.ixlaria.synergetics.cache.GenericCache;

import org.apache.log4j.Category;

/**
 * Provides the cachable methods for policy preferences
 *
 * NB this implements a cache which MUST be setup and used properly to
 * prevent using stale data.


 * @ixlaria-api-include-in InternalAPI
 * @ixlaria-api-include-in PublicAPI
 */
public abstract class AbstractPolicyPreferencesRepositoryAccessor
        implements PolicyPreferencesRepositoryAccessor {

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for debug.
     */
    private static Category logger = Category.getInstance(
            AbstractPolicyPreferencesRepositoryAccessor.class);

    /**
     * The cache.
     */
    protected GenericCache policyPreferenceCache;

    /**
     * Set the cache for policy preferences
     * @param cache the cache
     */
    public void setPolicyPreferenceCache(GenericCache cache) {
        // Passing null is allowed here. A later refreshPolicyPreferenceCache call then only logs a
        // warning and returns normally.
        this.policyPreferenceCache = cache;
    }

    /**
     * Refresh the cache.
     */
    public void refreshPolicyPreferenceCache() {
        // A refresh empties the whole cache rather than single entries. Every policy preference is
        // read from the repository again after this call.
        if (policyPreferenceCache != null) {
            policyPreferenceCache.clear();
        } else {
            // A missing cache is not an error. The refresh is logged and skipped so that callers
            // never see an exception from it.
            logger.warn("Attempted to refresh a null cache");
        }
    }

    /**
     * Retrieve the most relevant policy preference for the given arguments
     * @param connection the connection to the repostiory
     * @param user the user
     * @param device the device
     * @param policyName the policy name
     * @return the policy preference
     * @throws RepositoryException if an error occurs
     */
    public abstract PolicyPreference retrieveBestPolicyPreference(
            RepositoryConnection connection, User user, Device device,
            String policyName)
            throws RepositoryException;

    /**
     * Retrieve a policy preference for the given user, policy and device
     *
     * This method retrieves a policy preference for the named user, policy and
     * device. This user group's parent's, and parent's parent's etc
     * preferences are not retrieved.
     *
     * NB this method does not accept a devicegroup parameter; a specific
     * device must be provided.
     * @param connection the user's connection to the repository
     * @param userName the user whose preference is sought
     * @param policyFamily the policy in which to look
     * @param deviceName the name of the device to look for.
     * @return The preference for the given user, policy and device, or null
     * if none can be found
     * @throws RepositoryException
     */
    public abstract PolicyPreference retrievePolicyPreference(
            RepositoryConnection connection, User userName,
            String policyFamily, String deviceName)
            throws RepositoryException;

    /**
     * Removes the named policy preference for the given user, family and
     * device from the repository. If the object does not exist then behaves
     * as per the interface else an exception is thrown explaining the reason
     * for failure
     * @param connection the user's connection to the repository
     * @param userID The user group to whom this policy
     * preference refers
     * @param familyID The family to which this policy preference belongs
     * @param deviceID The device to which this policy preference refers
     * @throws RepositoryException if an error occurs removing the policy
     * preference.
     */
    public abstract void removePolicyPreference(RepositoryConnection connection,
                                  User userID, String familyID, String deviceID)
            throws RepositoryException;

    /**
     * Stores a policy preference in the repository. If an object with this
     * name exists in the repository then behaves as per the interface.
     *
     * @param connection the user's connection to the repository
     * @param pref The policy preference to add
     * @throws RepositoryException if an error occurs adding the policy
     * preference
     */
    public abstract void addPolicyPreference(RepositoryConnection connection,
                                    PolicyPreference pref)
            throws RepositoryException;
}
