package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Base of the image assets.
 */
public abstract class ImageAsset extends Asset {

    public ImageAsset() {
    }

    public ImageAsset(String name) {
        super(name);
    }

    protected ImageAsset(RepositoryObjectIdentity identity) {
        super(identity);
    }
}
