package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image for any device with these properties.
 */
public class GenericImageAsset extends ImageAsset {

    private int widthHint;

    private int pixelDepth;

    private int rendering;

    private int encoding;

    private int pixelsX;

    private int pixelsY;

    private String value;

    public GenericImageAsset() {
    }

    public GenericImageAsset(String name) {
        super(name);
    }

    public GenericImageAsset(GenericImageAssetIdentity identity) {
        super(identity);
        widthHint = identity.getWidthHint();
        pixelDepth = identity.getPixelDepth();
        rendering = identity.getRendering();
        encoding = identity.getEncoding();
        pixelsX = identity.getPixelsX();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new GenericImageAssetIdentity(getProject(), getName(), widthHint, pixelDepth, rendering, encoding, pixelsX);
    }

    public int getWidthHint() {
        return widthHint;
    }

    public void setWidthHint(int widthHint) {
        this.widthHint = widthHint;
        identityChanged();
    }

    public int getPixelDepth() {
        return pixelDepth;
    }

    public void setPixelDepth(int pixelDepth) {
        this.pixelDepth = pixelDepth;
        identityChanged();
    }

    public int getRendering() {
        return rendering;
    }

    public void setRendering(int rendering) {
        this.rendering = rendering;
        identityChanged();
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
        GenericImageAsset other = (GenericImageAsset) object;
        return widthHint == other.widthHint
                && pixelDepth == other.pixelDepth
                && rendering == other.rendering
                && encoding == other.encoding
                && pixelsX == other.pixelsX
                && pixelsY == other.pixelsY
                && equals(value, other.value);
    }

    public int hashCode() {
        return super.hashCode() + widthHint + pixelDepth + rendering + encoding + pixelsX + pixelsY + hashCode(value);
    }

    protected String paramString() {
        return super.paramString() + ", widthHint=" + widthHint + ", pixelDepth=" + pixelDepth + ", rendering=" + rendering + ", encoding=" + encoding + ", pixelsX=" + pixelsX + ", pixelsY=" + pixelsY + ", value=" + value;
    }
}
