/*
 * Abstract base holding an image's value, pixel size, pixel depth, rendering and encoding for the
 * image asset subclasses, which build their own identities. Every setter calls identityChanged,
 * and all six fields take part in equals, hashCode and paramString on top of the base result.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Base of the image assets: the image and its size, depth, rendering and
 * encoding.
 */
public abstract class ImageAsset extends Asset {

    private String value;

    private int pixelsX;

    private int pixelsY;

    private int pixelDepth;

    private int rendering;

    private int encoding;

    public ImageAsset() {
    }

    public ImageAsset(String name) {
        super(name);
    }

    protected ImageAsset(RepositoryObjectIdentity identity) {
        // Protected, so only subclasses can build from an identity; they copy any identity fields
        // they need themselves.
        super(identity);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // The cast relies on super.equals having returned false for any object not of the same
        // class; subclasses compare their own fields after this check.
        ImageAsset other = (ImageAsset) object;
        return equals(value, other.value)
                && pixelsX == other.pixelsX
                && pixelsY == other.pixelsY
                && pixelDepth == other.pixelDepth
                && rendering == other.rendering
                && encoding == other.encoding;
    }

    public int hashCode() {
        // hashCode(value) is the inherited helper used for the nullable string; the integers are
        // added directly, wrapping on overflow without breaking consistency with equals.
        return super.hashCode() + hashCode(value) + pixelsX + pixelsY + pixelDepth + rendering + encoding;
    }

    protected String paramString() {
        return super.paramString() + ", value=" + value + ", pixelsX=" + pixelsX + ", pixelsY=" + pixelsY + ", pixelDepth=" + pixelDepth + ", rendering=" + rendering + ", encoding=" + encoding;
    }
}
