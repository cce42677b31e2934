/*
 * Holds a sound for a named device, with its encoding and value, and keys its identity on project,
 * name and deviceName. Only setDeviceName reports an identity change; encoding and value take part
 * in equals and hashCode but not in the identity.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A sound for one device.
 */
public class DeviceAudioAsset extends Asset {

    private String deviceName;

    private int encoding;

    private String value;

    public DeviceAudioAsset() {
    }

    public DeviceAudioAsset(String name) {
        super(name);
    }

    public DeviceAudioAsset(DeviceAudioAssetIdentity identity) {
        super(identity);
        // Only the device name is taken from the identity; encoding and value stay at zero and
        // null until set.
        deviceName = identity.getDeviceName();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceAudioAssetIdentity(getProject(), getName(), deviceName);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        identityChanged();
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        // Unlike AudioAsset, encoding here is not part of the identity, so no identityChanged call
        // follows.
        this.encoding = encoding;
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
        DeviceAudioAsset other = (DeviceAudioAsset) object;
        return equals(deviceName, other.deviceName)
                && encoding == other.encoding
                && equals(value, other.value);
    }

    public int hashCode() {
        return super.hashCode() + hashCode(deviceName) + encoding + hashCode(value);
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", encoding=" + encoding + ", value=" + value;
    }
}
