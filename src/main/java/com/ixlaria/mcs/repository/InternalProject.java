/*
 * Wraps a policy source as a project and takes its equality, hash code and order from that source,
 * so two projects over equal sources count as the same project, whether as a map key or in a
 * sorted set.
 */
package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.objects.Project;

/**
 * A project whose policies are kept in a policy source.
 */
public class InternalProject implements Project, Comparable {

    protected PolicySource policySource;

    public InternalProject(PolicySource policySource) {
        this.policySource = policySource;
    }

    public PolicySource getPolicySource() {
        return policySource;
    }

    public boolean equals(Object object) {
        return object instanceof InternalProject
                && policySource.equals(((InternalProject) object).policySource);
    }

    public int hashCode() {
        return policySource.hashCode();
    }

    /**
     * Projects are ordered by their policy sources.
     */
    public int compareTo(Object object) {
        // Needs the source to be Comparable, such as a LocalPolicySource, and the argument to be
        // an InternalProject; otherwise a cast throws ClassCastException.
        return ((Comparable) policySource).compareTo(
                ((InternalProject) object).policySource);
    }

    public String toString() {
        return "[project " + policySource + "]";
    }
}
