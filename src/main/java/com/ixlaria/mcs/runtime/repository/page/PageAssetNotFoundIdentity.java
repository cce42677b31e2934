package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * Identity for the not found in the page type asset
 */
public class PageAssetNotFoundIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * Create me
     *
     * @param name the asset name
     */
    public PageAssetNotFoundIdentity(String name) {
        // The project is left null.
        this(null, name);
    }

    /**
     * Construct me
     *
     * @param project the project
     * @param name the asset name
     */
    public PageAssetNotFoundIdentity(Project project, String name) {
        super(project, name);
    }


    // javadoc inherited
    public Class getObjectClass() {
        // Resolved once and cached; IMDSelectionPolicy compares retrieved objects against this
        // same class.
        return pageAssetNotFoundClass==null?(pageAssetNotFoundClass=loadClass("com.ixlaria.mcs.runtime.repository.page.PageAssetNotFound")):pageAssetNotFoundClass;
    }

    // javadoc inherited
    public Object visit(RepositoryObjectIdentityVisitor visitor, Object object) {
        // Visitors are never dispatched for this identity; the result is always null.
        return null;
    }


    static Class pageAssetNotFoundClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
