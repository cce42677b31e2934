package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image that is converted to suit each device.
 */
public class ConvertibleImageAsset extends ImageAsset {

    /**
     * The device the image was converted for, as a remote server names it.
     */
    private String deviceName;

    public ConvertibleImageAsset() {
    }

    public ConvertibleImageAsset(String name) {
        super(name);
    }

    public ConvertibleImageAsset(ConvertibleImageAssetIdentity identity) {
        super(identity);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new ConvertibleImageAssetIdentity(getProject(), getName());
    }
}
