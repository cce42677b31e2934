package com.ixlaria.mcs.objects;

/**
 * A visitor of repository object identities; each identity hands itself to
 * the visitor's method for its own type.
 */
public interface RepositoryObjectIdentityVisitor {
}
