package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.runtime.SelectionPolicyManager;
import com.ixlaria.mcs.runtime.WrappedSelectionPolicy;

/**
 * The IMD specific selection policy manager. This object creates the policies
 * so that when the consumer retrieve policies from it, they get either
 * not found object or valid object; or objects from the local repository.
 *
 *               <----Page<---Local---<
 */
public class IMDSelectionPolicyManager extends SelectionPolicyManager {

    /**
     * the Constructor
     * @param local the local selection policy manager
     * @param page the page selection policy manager, may be null
     */
    public IMDSelectionPolicyManager( SelectionPolicyManager local, 
                                      SelectionPolicyManager page ) {
        // Policies are built once here; the page manager may be null.
        createSelectionPolicies( local, page );
    }

    /**
     * Method createSelectionPolicies.
     * @param conversion The SelectionPolicyManager of the outcome from the
     * conversion request, the local map.
     * @param explicit The SelectionPolicyManager of the outcome from the
     * explicit operation request, the page map.
     */
    protected void createSelectionPolicies( 
                                           SelectionPolicyManager conversion, 
                                           SelectionPolicyManager explicit ) {
        // Builds one IMD policy for each index from 0 up to but not including getMaximumIndex(),
        // pairing the local and page policies at the same index and adding them in index order.
        int max = SelectionPolicyManager.getMaximumIndex();
        for (int i = 0; i < max; ++i) {
            WrappedSelectionPolicy localSelectionPolicy =
                (WrappedSelectionPolicy)conversion.getSelectionPolicy(i);
            // An index the local manager has no policy for is skipped.
            if (localSelectionPolicy == null) {
                continue;
            }
            WrappedSelectionPolicy pageSelectionPolicy = null;
            // With no page manager, each IMD policy gets a null page policy and consults only the
            // local one.
            if (explicit != null) {
                pageSelectionPolicy =
                    (WrappedSelectionPolicy)explicit.getSelectionPolicy(i);
            } 
            ObjectSelectionPolicy policy =
                new IMDSelectionPolicy(localSelectionPolicy, pageSelectionPolicy);
            addSelectionPolicy(policy);
        }
    }

    /**
     * Set fall back policies for anyone who needs them.
     * @param secondaryManager The SelectionPolicyManager to use as the
     *                         fallback policy.                    
     */
    public void setFallbackSelectionPolicies (
            SelectionPolicyManager secondaryManager) {
        // The policy at index i gets the secondary manager's policy at the same index as its
        // fallback. The cast holds for the IMDSelectionPolicy instances added in
        // createSelectionPolicies.
        int max = SelectionPolicyManager.getMaximumIndex();
        for (int i = 0; i < max; ++i) {
            WrappedSelectionPolicy pageOrLocalSelectionPolicy =
                (WrappedSelectionPolicy) getSelectionPolicy(i);
            ObjectSelectionPolicy policy =
                secondaryManager.getSelectionPolicy(i);
            pageOrLocalSelectionPolicy.setFallbackSelectionPolicy(policy);
        }
    }
}
