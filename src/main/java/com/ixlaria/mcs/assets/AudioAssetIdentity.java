/*
 * Identifies an audio asset by the base project and name plus an integer encoding, and names
 * AudioAsset as the class it identifies. Equality, hashing, ordering and the string form each
 * extend the base result with encoding.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of an audio asset: the component name and encoding.
 */
public class AudioAssetIdentity extends AbstractRepositoryObjectIdentity {

    private int encoding;

    static Class objectClass;

    public AudioAssetIdentity(String name, int encoding) {
        // Leaves project null for callers that know only name and encoding.
        this(null, name, encoding);
    }

    public AudioAssetIdentity(Project project, String name, int encoding) {
        super(project, name);
        this.encoding = encoding;
    }

    public int getEncoding() {
        return encoding;
    }

    public Class getObjectClass() {
        // Loads the class once by name and caches it in the static field shared by every instance;
        // a missing class becomes the unchecked NoClassDefFoundError.
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.AudioAsset");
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
        AudioAssetIdentity other = (AudioAssetIdentity) object;
        return encoding == other.encoding;
    }

    public int hashCode() {
        return super.hashCode() + encoding;
    }

    public int compareTo(Object object) {
        int result = super.compareTo(object);
        AudioAssetIdentity other = (AudioAssetIdentity) object;
        // Encoding only breaks ties: when the base comparison returns 0, encodings such as 4 and
        // 16 decide the order.
        if (result == 0) {
            result = compare(new Integer(encoding), new Integer(other.encoding));
        }
        return result;
    }

    protected String paramString() {
        return super.paramString() + ", encoding=" + encoding;
    }
}
