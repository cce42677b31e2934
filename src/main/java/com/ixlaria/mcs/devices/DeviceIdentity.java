package com.ixlaria.mcs.devices;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a device: its name.
 */
public class DeviceIdentity extends AbstractRepositoryObjectIdentity {

    static Class objectClass;

    public DeviceIdentity(String name) {
        this(null, name);
    }

    public DeviceIdentity(Project project, String name) {
        super(project, name);
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.devices.Device");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }
}
