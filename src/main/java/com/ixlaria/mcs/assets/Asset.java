/*
 * Models an asset as a repository object that also records the name of its asset group. It extends
 * the base equality, hash and debug string with that name.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Base of the assets: the variants of a component, each in the asset group that says where it is kept.
 */
public abstract class Asset extends AbstractRepositoryObject {

    /**
     * Stays null when a constructor leaves it unset and the setter is never called.
     */
    private String assetGroupName;

    public Asset() {
    }

    public Asset(String name) {
        super(name);
    }

    protected Asset(RepositoryObjectIdentity identity) {
        super(identity);
    }

    public String getAssetGroupName() {
        return assetGroupName;
    }

    public void setAssetGroupName(String assetGroupName) {
        this.assetGroupName = assetGroupName;
    }

    public boolean equals(Object object) {
        // The group name is compared only after the base comparison has passed.
        if (!super.equals(object)) {
            return false;
        }
        Asset other = (Asset) object;
        return equals(assetGroupName, other.assetGroupName);
    }

    public int hashCode() {
        // Adds the group name's hash to the base hash, so assets that equals treats as equal also
        // hash alike.
        return super.hashCode() + hashCode(assetGroupName);
    }

    protected String paramString() {
        return super.paramString() + ", assetGroupName=" + assetGroupName;
    }
}
