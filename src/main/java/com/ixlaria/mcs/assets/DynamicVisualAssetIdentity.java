/*
 * Identifies a dynamic visual asset by project, name, encoding and pixel width and height, with
 * DynamicVisualAsset as its object class. Equality, hashing, ordering and the string form each
 * extend the base result with the three integers.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a dynamic visual asset: the component name, encoding and size.
 */
public class DynamicVisualAssetIdentity extends AbstractRepositoryObjectIdentity {

    private int encoding;

    private int pixelsX;

    private int pixelsY;

    static Class objectClass;

    public DynamicVisualAssetIdentity(String name, int encoding, int pixelsX, int pixelsY) {
        // Leaves project null when only name and the three integers are known.
        this(null, name, encoding, pixelsX, pixelsY);
    }

    public DynamicVisualAssetIdentity(Project project, String name, int encoding, int pixelsX, int pixelsY) {
        super(project, name);
        this.encoding = encoding;
        this.pixelsX = pixelsX;
        this.pixelsY = pixelsY;
    }

    public int getEncoding() {
        return encoding;
    }

    public int getPixelsX() {
        return pixelsX;
    }

    public int getPixelsY() {
        return pixelsY;
    }

    public Class getObjectClass() {
        // Looked up by name once and cached in the static field shared by all instances; a missing
        // class becomes NoClassDefFoundError.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.DynamicVisualAsset");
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
        DynamicVisualAssetIdentity other = (DynamicVisualAssetIdentity) object;
        return encoding == other.encoding
                && pixelsX == other.pixelsX
                && pixelsY == other.pixelsY;
    }

    public int hashCode() {
        return super.hashCode() + encoding + pixelsX + pixelsY;
    }

    public int compareTo(Object object) {
        int result = super.compareTo(object);
        DynamicVisualAssetIdentity other = (DynamicVisualAssetIdentity) object;
        // Ordering is lexicographic over the base key, then encoding, then pixelsX, then pixelsY:
        // each later check runs only while result is still 0. With an equal base and encoding 4,
        // widths 176 and 128 decide the order and heights are never consulted.
        if (result == 0) {
            result = compare(new Integer(encoding), new Integer(other.encoding));
        }
        if (result == 0) {
            result = compare(new Integer(pixelsX), new Integer(other.pixelsX));
        }
        if (result == 0) {
            result = compare(new Integer(pixelsY), new Integer(other.pixelsY));
        }
        return result;
    }

    protected String paramString() {
        return super.paramString() + ", encoding=" + encoding + ", pixelsX=" + pixelsX + ", pixelsY=" + pixelsY;
    }
}
