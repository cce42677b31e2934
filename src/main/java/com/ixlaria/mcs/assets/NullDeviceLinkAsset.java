/*
 * Carries only a device name beyond the base asset fields. That name feeds createIdentity, equals,
 * hashCode and paramString, so two such markers match only when their base fields and device
 * agree.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Says that a link component has no asset for one device.
 */
public class NullDeviceLinkAsset extends Asset {

    private String deviceName;

    public NullDeviceLinkAsset() {
    }

    public NullDeviceLinkAsset(String name) {
        super(name);
    }

    /**
     * Takes the device from the identity so createIdentity later yields an identity with that same
     * device.
     */
    public NullDeviceLinkAsset(NullDeviceLinkAssetIdentity identity) {
        super(identity);
        deviceName = identity.getDeviceName();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new NullDeviceLinkAssetIdentity(getProject(), getName(), deviceName);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // Follows the assignment because createIdentity reads deviceName.
        identityChanged();
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // The cast assumes super.equals returned false for objects of any other class.
        NullDeviceLinkAsset other = (NullDeviceLinkAsset) object;
        return equals(deviceName, other.deviceName);
    }

    public int hashCode() {
        return super.hashCode() + hashCode(deviceName);
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName;
    }
}
