package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image that is converted to suit each device.
 */
public class ConvertibleImageAsset extends ImageAsset {

    public ConvertibleImageAsset() {
    }

    public ConvertibleImageAsset(String name) {
        super(name);
    }

    public ConvertibleImageAsset(ConvertibleImageAssetIdentity identity) {
        super(identity);
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new ConvertibleImageAssetIdentity(getProject(), getName());
    }
}
