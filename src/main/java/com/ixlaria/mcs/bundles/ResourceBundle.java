/*
 * Wraps two structured bundles under one repository name: one holds the values and one holds their
 * revisions. Both are fixed in the constructor and have no setters. createIdentity uses project
 * and name only, so the bundle contents never reach the identity.
 */
package com.ixlaria.mcs.bundles;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A named resource bundle kept in a repository: its values and the
 * revision of each.
 */
public class ResourceBundle extends AbstractRepositoryObject {

    private StructuredEnhancedBundle value;

    private StructuredEnhancedBundle revisions;

    public ResourceBundle(String name, StructuredEnhancedBundle value,
                          StructuredEnhancedBundle revisions) {
        super(name);
        this.value = value;
        this.revisions = revisions;
    }

    public ResourceBundle(ResourceBundleIdentity identity,
                          StructuredEnhancedBundle value,
                          StructuredEnhancedBundle revisions) {
        super(identity);
        this.value = value;
        this.revisions = revisions;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new ResourceBundleIdentity(getProject(), getName());
    }

    public StructuredEnhancedBundle getValue() {
        return value;
    }

    public StructuredEnhancedBundle getRevisions() {
        return revisions;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        ResourceBundle other = (ResourceBundle) object;
        // Both bundles must match for equality; the cast assumes super.equals rejected any object
        // of another class.
        return equals(value, other.value)
                && equals(revisions, other.revisions);
    }

    public int hashCode() {
        // Revisions are left out of the hash, so two bundles that differ only in revisions get the
        // same hash from this method.
        return super.hashCode() + hashCode(value);
    }

    protected String paramString() {
        return super.paramString() + ", value=" + value
                + ", revisions=" + revisions;
    }
}
