/*
 * Holds a link value for one device on top of the base asset fields. createIdentity builds the
 * identity from project, name and device, so the device is part of the key and the value is not.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A link for one device.
 */
public class LinkAsset extends Asset {

    private String deviceName;

    private String value;

    public LinkAsset() {
    }

    public LinkAsset(String name) {
        super(name);
    }

    /**
     * Copies the device from the identity so that a later createIdentity call rebuilds an identity
     * with the same device.
     */
    public LinkAsset(LinkAssetIdentity identity) {
        super(identity);
        deviceName = identity.getDeviceName();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new LinkAssetIdentity(getProject(), getName(), deviceName);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // Comes after the assignment because createIdentity reads deviceName; setValue makes no
        // such call since value is not part of the identity.
        identityChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // The cast assumes super.equals has already returned false for any object that is not a
        // LinkAsset.
        LinkAsset other = (LinkAsset) object;
        return equals(deviceName, other.deviceName)
                && equals(value, other.value);
    }

    public int hashCode() {
        return super.hashCode() + hashCode(deviceName) + hashCode(value);
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", value=" + value;
    }
}
