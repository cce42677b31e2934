/*
 * Keys a no-audio marker by project, component name and device, and getObjectClass names
 * NullDeviceAudioAsset as the class it identifies. equals, hashCode and compareTo extend the base
 * versions with the device name, and the base result always comes first.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of the null audio asset of a component for a device.
 */
public class NullDeviceAudioAssetIdentity extends AbstractRepositoryObjectIdentity {

    private String deviceName;

    /**
     * Cached class shared by all instances, loaded by name on the first getObjectClass call.
     */
    static Class objectClass;

    public NullDeviceAudioAssetIdentity(String name, String deviceName) {
        // The project is left null here.
        this(null, name, deviceName);
    }

    public NullDeviceAudioAssetIdentity(Project project, String name, String deviceName) {
        super(project, name);
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.assets.NullDeviceAudioAsset");
            } catch (ClassNotFoundException e) {
                // Turns the checked exception into an Error carrying the same message, so callers
                // need not catch it.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        NullDeviceAudioAssetIdentity other = (NullDeviceAudioAssetIdentity) object;
        return equals(deviceName, other.deviceName);
    }

    public int hashCode() {
        // Adds the device hash to the base hash; this matches equals, which also needs both the
        // base fields and the device to be equal.
        return super.hashCode() + hashCode(deviceName);
    }

    public int compareTo(Object object) {
        int result = super.compareTo(object);
        // The cast precedes the tie check, so a foreign object throws ClassCastException once the
        // base comparison returns.
        NullDeviceAudioAssetIdentity other = (NullDeviceAudioAssetIdentity) object;
        if (result == 0) {
            // Consulted only on a base tie, for example the same project and name with devices "A"
            // and "B".
            result = compare(deviceName, other.deviceName);
        }
        return result;
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName;
    }
}
