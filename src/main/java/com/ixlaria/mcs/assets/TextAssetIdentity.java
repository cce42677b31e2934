/*
 * Keys a text asset by project, component name, device name and language, and names TextAsset as
 * the class it identifies. equals, hashCode and compareTo each extend the base versions with both
 * fields. The order is base key first, then device, then language.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a text asset: the component name, device and language.
 */
public class TextAssetIdentity extends AbstractRepositoryObjectIdentity {

    private String deviceName;

    private String language;

    /**
     * Cached TextAsset class, shared by all instances and filled on first use.
     */
    static Class objectClass;

    public TextAssetIdentity(String name, String deviceName, String language) {
        // The project is left null here.
        this(null, name, deviceName, language);
    }

    public TextAssetIdentity(Project project, String name, String deviceName, String language) {
        super(project, name);
        this.deviceName = deviceName;
        this.language = language;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLanguage() {
        return language;
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.TextAsset");
            } catch (ClassNotFoundException e) {
                // Rethrown as an unchecked Error with the same message, so getObjectClass declares
                // no checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        TextAssetIdentity other = (TextAssetIdentity) object;
        return equals(deviceName, other.deviceName)
                && equals(language, other.language);
    }

    public int hashCode() {
        return super.hashCode() + hashCode(deviceName) + hashCode(language);
    }

    public int compareTo(Object object) {
        int result = super.compareTo(object);
        // The cast comes before the tie checks, so an object of another class throws
        // ClassCastException after the base comparison returns.
        TextAssetIdentity other = (TextAssetIdentity) object;
        if (result == 0) {
            result = compare(deviceName, other.deviceName);
        }
        if (result == 0) {
            // Reached only when the base key and the device both tie; for example, device "PC"
            // with languages "de" and "en" orders by compare("de", "en").
            result = compare(language, other.language);
        }
        return result;
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", language=" + language;
    }
}
