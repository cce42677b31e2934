package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.InternalRepositoryObjectIdentityVisitor;
import com.ixlaria.mcs.objects.RepositoryObjectDeviceIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * Represents the identity of a device theme. This is used in a map to make
 * sure all GUIs using the manager thinks its talking about the same theme.
 *
 */ 
public class DeviceThemeIdentity
        extends    AbstractRepositoryObjectIdentity
        implements RepositoryObjectDeviceIdentity {

    /**
     * A mark to ensure that the correct version of this class is
     * loaded and used.
     */
    private static String mark = "(c) Example Software Co 2001. " +
                                 "All Rights Reserved.";

    /**
     * This specifies the name of the device for which this device theme is a
     * skin.
     */
    private String deviceName;

    /**
     * Initialise.
     *
     * @param name The device theme's name.
     * @param deviceName The device theme's device name.
     */ 
    public DeviceThemeIdentity(String name, String deviceName) {
        super(name);

        this.deviceName = deviceName;
    }

    /**
     * Get the device name associated with the device theme.
     *
     * @return The device name.
     */ 
    public String getDeviceName() {
        return deviceName;
    }

    // JavaDoc inherited.
    public Class getObjectClass() {
        // The first call loads the class by name and caches it in the shared static field. Later
        // calls reuse the cached class.
        return deviceThemeClass == null ?
               (deviceThemeClass = classForName("com.ixlaria.mcs.themes.DeviceTheme")) :
               deviceThemeClass;
    }

    // JavaDoc inherited.
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }

        // The cast assumes super.equals returned true only for another DeviceThemeIdentity.
        DeviceThemeIdentity identity = (DeviceThemeIdentity) object;

        return AbstractRepositoryObjectIdentity.equals(deviceName,
                                                       identity.deviceName);
    }

    // JavaDoc inherited.
    public int hashCode() {
        // Uses the same fields as equals, so equal identities hash alike.
        return super.hashCode() +
               AbstractRepositoryObjectIdentity.hashCode(deviceName);
    }

    // JavaDoc inherited.
    public int compareTo(Object object) {
        int result;

        // Check that the names are the same.
        if ((result = super.compareTo(object)) != 0) {
            // Orders by name first, then by device name. For example, ("a", "Z") sorts before
            // ("b", "A").
            return result;
        }

        // If they are the same then check the devices.
        DeviceThemeIdentity identity = (DeviceThemeIdentity) object;
        if ((result =
            AbstractRepositoryObjectIdentity.compare(deviceName,
                                                     identity.deviceName)) !=
            0) {
            return result;
        }

        // They are equal.
        return 0;
    }

    // Javadoc inherited.
    protected String paramString() {
        // The device name is appended to the base class's parameter text.
        return super.paramString() +
            ", deviceName="    + deviceName;
    }

    // JavaDoc inherited.
    public Object visit(RepositoryObjectIdentityVisitor visitor,
                        Object object) {

        // The visitor must implement InternalRepositoryObjectIdentityVisitor. Any other visitor
        // causes a ClassCastException.
        return ((InternalRepositoryObjectIdentityVisitor) visitor).
            visit(this, object);
    }

    // Cached class of the device theme.
    static Class deviceThemeClass;

    // Utility methods.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // A missing class is rethrown as an unchecked error that keeps only the message.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
