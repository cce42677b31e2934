/*
 * Holds a moving picture as a value with an encoding, pixel size and device name, and keys its
 * identity on project, name, encoding, pixelsX and pixelsY. The three setters for those identity
 * fields report an identity change; deviceName and value only affect equals, hashCode and
 * paramString.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A moving picture in one encoding and size.
 */
public class DynamicVisualAsset extends Asset {

    private int encoding;

    private int pixelsX;

    private int pixelsY;

    private String deviceName;

    private String value;

    public DynamicVisualAsset() {
    }

    public DynamicVisualAsset(String name) {
        super(name);
    }

    public DynamicVisualAsset(DynamicVisualAssetIdentity identity) {
        super(identity);
        // Copies all three identity fields so that createIdentity on this asset yields an identity
        // equal to the one it was built from.
        encoding = identity.getEncoding();
        pixelsX = identity.getPixelsX();
        pixelsY = identity.getPixelsY();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new DynamicVisualAssetIdentity(getProject(), getName(), encoding, pixelsX, pixelsY);
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
        identityChanged();
    }

    public int getPixelsX() {
        return pixelsX;
    }

    public void setPixelsX(int pixelsX) {
        this.pixelsX = pixelsX;
        identityChanged();
    }

    public int getPixelsY() {
        return pixelsY;
    }

    public void setPixelsY(int pixelsY) {
        this.pixelsY = pixelsY;
        identityChanged();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        // deviceName is not in DynamicVisualAssetIdentity, so no identityChanged call is needed.
        this.deviceName = deviceName;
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
        DynamicVisualAsset other = (DynamicVisualAsset) object;
        return encoding == other.encoding
                && pixelsX == other.pixelsX
                && pixelsY == other.pixelsY
                && equals(deviceName, other.deviceName)
                && equals(value, other.value);
    }

    public int hashCode() {
        // Fields are summed, so 320 by 240 and 240 by 320 hash alike; equals still tells them
        // apart by comparing pixelsX and pixelsY separately.
        return super.hashCode() + encoding + pixelsX + pixelsY + hashCode(deviceName) + hashCode(value);
    }

    protected String paramString() {
        return super.paramString() + ", encoding=" + encoding + ", pixelsX=" + pixelsX + ", pixelsY=" + pixelsY + ", deviceName=" + deviceName + ", value=" + value;
    }
}
