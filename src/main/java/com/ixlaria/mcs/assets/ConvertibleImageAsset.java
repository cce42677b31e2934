package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image that is converted to suit each device.
 */
public class ConvertibleImageAsset extends ImageAsset {

    private String value;

    private int pixelsX;

    private int pixelsY;

    private int pixelDepth;

    private int rendering;

    private int encoding;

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

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        ConvertibleImageAsset other = (ConvertibleImageAsset) object;
        return equals(value, other.value)
                && pixelsX == other.pixelsX
                && pixelsY == other.pixelsY
                && pixelDepth == other.pixelDepth
                && rendering == other.rendering
                && encoding == other.encoding;
    }

    public int hashCode() {
        return super.hashCode() + hashCode(value) + pixelsX + pixelsY + pixelDepth + rendering + encoding;
    }

    protected String paramString() {
        return super.paramString() + ", value=" + value + ", pixelsX=" + pixelsX + ", pixelsY=" + pixelsY + ", pixelDepth=" + pixelDepth + ", rendering=" + rendering + ", encoding=" + encoding;
    }
}
