package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * The PageAssetNotFound
 */
public class PageAssetNotFound extends AbstractRepositoryObject {

    /**
     * The asset name
     */
    private String name;

    /**
     * Construct me
     *
     * @param name the asset name
     */
    public PageAssetNotFound(String name) {
        this.name = name;
    }

    // javadoc inherited
    protected RepositoryObjectIdentity createIdentity() {
        // The identity carries the owning project and the stored asset name.
        return new PageAssetNotFoundIdentity(getProject(), name);
    }

}
