/*
 * Extends the image asset with a device name and a localSrc flag, keying its identity on project,
 * name and deviceName. setDeviceName reports an identity change; localSrc only affects equals,
 * hashCode and paramString.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image for one device.
 */
public class DeviceImageAsset extends ImageAsset {

    private String deviceName;

    private boolean localSrc;

    public DeviceImageAsset() {
    }

    public DeviceImageAsset(String name) {
        super(name);
    }

    public DeviceImageAsset(DeviceImageAssetIdentity identity) {
        super(identity);
        // Copies the device name so createIdentity rebuilds an equal identity; the inherited image
        // fields are left unset.
        deviceName = identity.getDeviceName();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceImageAssetIdentity(getProject(), getName(), deviceName);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        identityChanged();
    }

    public boolean getLocalSrc() {
        return localSrc;
    }

    public void setLocalSrc(boolean localSrc) {
        this.localSrc = localSrc;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        DeviceImageAsset other = (DeviceImageAsset) object;
        return equals(deviceName, other.deviceName)
                && localSrc == other.localSrc;
    }

    public int hashCode() {
        // The flag adds 1 when true and 0 when false, so it enters the sum like the integer
        // fields.
        return super.hashCode() + hashCode(deviceName) + (localSrc ? 1 : 0);
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", localSrc=" + localSrc;
    }
}
