package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.integration.ObjectSelectionPolicy;

/**
 * Defines the selection policies for the runtime.
 *
 * <p>This creates a {@link RuntimeSelectionPolicy} for each class of
 * {@link WrappedSelectionPolicy}.</p>
 *
 * <p>Each {@link RuntimeSelectionPolicy} contains two
 * {@link WrappedSelectionPolicy} instances, one for use with the local
 * repository and one for use with the remote repository. The remote one is
 * only present if the remote repository has a selection policy manager.</p>
 */
public class RuntimeSelectionPolicyManager
        extends SelectionPolicyManager {

    /**
     * Initialise.
     *
     * @param localManager The manager from which the local
     *      {@link WrappedSelectionPolicy} instances come from, must not
     *      be null.
     * @param remoteManager The manager from which the remote
     *      {@link WrappedSelectionPolicy} instances come from, may be null.
     */
    public RuntimeSelectionPolicyManager(
            SelectionPolicyManager localManager,
            SelectionPolicyManager remoteManager) {
        // Runs after the superclass constructor, so selectionPolicies already exists. An override
        // of createSelectionPolicies would run before any subclass fields are initialised.
        createSelectionPolicies(localManager, remoteManager);
    }

    /**
     * Called by the constructor to create and register the
     * {@link RuntimeSelectionPolicy} instances.
     *
     * @param localManager  The manager from which the local
     *      {@link WrappedSelectionPolicy} instances come from, must not
     *      be null.
     * @param remoteManager The manager from which the remote
     *      {@link WrappedSelectionPolicy} instances come from, may be null.
     */
    protected void createSelectionPolicies(SelectionPolicyManager localManager,
                                        SelectionPolicyManager remoteManager) {
        // The index registry is static and shared by all managers. Only classes registered before
        // this point get a runtime policy here.
        int count = getMaximumIndex();
        for (int i = 0; i < count; i++) {
            // The local manager may hold no policy at an index registered by another manager;
            // such indexes are skipped.
            WrappedSelectionPolicy local = (WrappedSelectionPolicy)
                    localManager.getSelectionPolicy(i);
            if (local == null) {
                continue;
            }
            WrappedSelectionPolicy remote;
            if (remoteManager == null) {
                remote = null;
            }
            else {
                remote = (WrappedSelectionPolicy)
                        remoteManager.getSelectionPolicy(i);
            }

            // One runtime policy per index wraps the local policy and, if any, the remote one.
            ObjectSelectionPolicy policy =
                    new RuntimeSelectionPolicy(local, remote);

            // Tell any WSPs to fallback to this runtime selection policy.
            local.setFallbackSelectionPolicy(policy);
            if (remote != null) {
                remote.setFallbackSelectionPolicy(policy);
            }

            // The index used comes from the supported class of the local policy, not from i.
            addSelectionPolicy(policy);
        }
    }
}
