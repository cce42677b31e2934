package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image for one device.
 */
public class DeviceImageAsset extends ImageAsset {

    private String deviceName;

    private String value;

    private int pixelsX;

    private int pixelsY;

    private int pixelDepth;

    private int rendering;

    private int encoding;

    private boolean localSrc;

    public DeviceImageAsset() {
    }

    public DeviceImageAsset(String name) {
        super(name);
    }

    public DeviceImageAsset(DeviceImageAssetIdentity identity) {
        super(identity);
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPixelsX() {
        return pixelsX;
    }

    public void setPixelsX(int pixelsX) {
        this.pixelsX = pixelsX;
    }

    public int getPixelsY() {
        return pixelsY;
    }

    public void setPixelsY(int pixelsY) {
        this.pixelsY = pixelsY;
    }

    public int getPixelDepth() {
        return pixelDepth;
    }

    public void setPixelDepth(int pixelDepth) {
        this.pixelDepth = pixelDepth;
    }

    public int getRendering() {
        return rendering;
    }

    public void setRendering(int rendering) {
        this.rendering = rendering;
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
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
                && equals(value, other.value)
                && pixelsX == other.pixelsX
                && pixelsY == other.pixelsY
                && pixelDepth == other.pixelDepth
                && rendering == other.rendering
                && encoding == other.encoding
                && localSrc == other.localSrc;
    }

    public int hashCode() {
        return super.hashCode() + hashCode(deviceName) + hashCode(value) + pixelsX + pixelsY + pixelDepth + rendering + encoding + (localSrc ? 1 : 0);
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", value=" + value + ", pixelsX=" + pixelsX + ", pixelsY=" + pixelsY + ", pixelDepth=" + pixelDepth + ", rendering=" + rendering + ", encoding=" + encoding + ", localSrc=" + localSrc;
    }
}
