/*
 * Describes an asset group as a cacheable repository object that holds a location type, a URL
 * prefix and a repository name. Its identity is built from the project and name alone, while
 * equality, hash and debug string also cover the three location fields.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A group of assets that share where they are kept: the prefix of their URLs and the repository.
 */
public class AssetGroup extends AbstractCacheableRepositoryObject {

    private int locationType;

    private String prefixURL;

    private String repositoryName;

    public AssetGroup() {
    }

    public AssetGroup(String name) {
        super(name);
    }

    public AssetGroup(AssetGroupIdentity identity) {
        super(identity);
    }

    /**
     * The identity uses only the project and name, so changing the location fields does not change
     * it.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new AssetGroupIdentity(getProject(), getName());
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getPrefixURL() {
        return prefixURL;
    }

    public void setPrefixURL(String prefixURL) {
        this.prefixURL = prefixURL;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        AssetGroup other = (AssetGroup) object;
        // Groups are equal only when the base check passes and all three location fields match.
        return locationType == other.locationType
                && equals(prefixURL, other.prefixURL)
                && equals(repositoryName, other.repositoryName);
    }

    public int hashCode() {
        // Covers the same fields as equals; the int sum may wrap around, which does no harm to a
        // hash.
        return super.hashCode() + locationType + hashCode(prefixURL) + hashCode(repositoryName);
    }

    protected String paramString() {
        return super.paramString() + ", locationType=" + locationType + ", prefixURL=" + prefixURL + ", repositoryName=" + repositoryName;
    }
}
