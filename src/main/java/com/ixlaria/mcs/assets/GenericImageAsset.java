/*
 * Extends the image asset with a width hint and builds an identity from the name, width hint and
 * four inherited image fields: pixel depth, rendering, encoding and pixelsX. The constructor from
 * an identity copies all five values back, so the round trip keeps them.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image for any device with these properties.
 */
public class GenericImageAsset extends ImageAsset {

    private int widthHint;

    public GenericImageAsset() {
    }

    public GenericImageAsset(String name) {
        super(name);
    }

    public GenericImageAsset(GenericImageAssetIdentity identity) {
        super(identity);
        widthHint = identity.getWidthHint();
        // The inherited fields are private to ImageAsset, so they are set through its setters,
        // each of which calls identityChanged during construction.
        setPixelDepth(identity.getPixelDepth());
        setRendering(identity.getRendering());
        setEncoding(identity.getEncoding());
        setPixelsX(identity.getPixelsX());
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new GenericImageAssetIdentity(getProject(), getName(), widthHint,
                getPixelDepth(), getRendering(), getEncoding(), getPixelsX());
    }

    public int getWidthHint() {
        return widthHint;
    }

    public void setWidthHint(int widthHint) {
        this.widthHint = widthHint;
        identityChanged();
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        GenericImageAsset other = (GenericImageAsset) object;
        return widthHint == other.widthHint;
    }

    public int hashCode() {
        return super.hashCode() + widthHint;
    }

    protected String paramString() {
        return super.paramString() + ", widthHint=" + widthHint;
    }
}
