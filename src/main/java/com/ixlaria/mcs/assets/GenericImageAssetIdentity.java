/*
 * Identifies a generic image asset by project and name plus width hint, pixel depth, rendering,
 * encoding and pixel width, naming GenericImageAsset as its object class. Equality, hashing,
 * ordering and the string form all extend the base result with these five integers.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a generic image asset: the component name and its image properties.
 */
public class GenericImageAssetIdentity extends AbstractRepositoryObjectIdentity {

    private int widthHint;

    private int pixelDepth;

    private int rendering;

    private int encoding;

    private int pixelsX;

    static Class objectClass;

    public GenericImageAssetIdentity(String name, int widthHint, int pixelDepth, int rendering, int encoding, int pixelsX) {
        // Leaves the project null for callers that have only the name and image values.
        this(null, name, widthHint, pixelDepth, rendering, encoding, pixelsX);
    }

    public GenericImageAssetIdentity(Project project, String name, int widthHint, int pixelDepth, int rendering, int encoding, int pixelsX) {
        super(project, name);
        // Values are stored without range checks.
        this.widthHint = widthHint;
        this.pixelDepth = pixelDepth;
        this.rendering = rendering;
        this.encoding = encoding;
        this.pixelsX = pixelsX;
    }

    public int getWidthHint() {
        return widthHint;
    }

    public int getPixelDepth() {
        return pixelDepth;
    }

    public int getRendering() {
        return rendering;
    }

    public int getEncoding() {
        return encoding;
    }

    public int getPixelsX() {
        return pixelsX;
    }

    public Class getObjectClass() {
        // Resolved by name on first use and cached in the static field shared by every instance;
        // ClassNotFoundException becomes NoClassDefFoundError.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.GenericImageAsset");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        GenericImageAssetIdentity other = (GenericImageAssetIdentity) object;
        return widthHint == other.widthHint
                && pixelDepth == other.pixelDepth
                && rendering == other.rendering
                && encoding == other.encoding
                && pixelsX == other.pixelsX;
    }

    public int hashCode() {
        // A plain sum, so different field mixes can collide, such as widthHint 1 with encoding 2
        // and widthHint 2 with encoding 1; equals still separates them.
        return super.hashCode() + widthHint + pixelDepth + rendering + encoding + pixelsX;
    }

    public int compareTo(Object object) {
        int result = super.compareTo(object);
        GenericImageAssetIdentity other = (GenericImageAssetIdentity) object;
        if (result == 0) {
            // Fields break ties in a fixed order (widthHint, pixelDepth, rendering, encoding,
            // pixelsX), each consulted only while result is 0. Two identities that differ only in
            // rendering, say 1 and 2, are ordered at that step, and encoding and pixelsX are not
            // compared.
            result = compare(new Integer(widthHint), new Integer(other.widthHint));
        }
        if (result == 0) {
            result = compare(new Integer(pixelDepth), new Integer(other.pixelDepth));
        }
        if (result == 0) {
            result = compare(new Integer(rendering), new Integer(other.rendering));
        }
        if (result == 0) {
            result = compare(new Integer(encoding), new Integer(other.encoding));
        }
        if (result == 0) {
            result = compare(new Integer(pixelsX), new Integer(other.pixelsX));
        }
        return result;
    }

    protected String paramString() {
        return super.paramString() + ", widthHint=" + widthHint + ", pixelDepth=" + pixelDepth + ", rendering=" + rendering + ", encoding=" + encoding + ", pixelsX=" + pixelsX;
    }
}
