/*
 * Identifies a device by its name, optionally together with a project, and reports Device as the
 * class of object it identifies.
 */
package com.ixlaria.mcs.devices;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a device: its name.
 */
public class DeviceIdentity extends AbstractRepositoryObjectIdentity {

    public DeviceIdentity(String name) {
        super(name);
    }

    public DeviceIdentity(Project project, String name) {
        super(project, name);
    }

    // Javadoc inherited.
    public Class getObjectClass() {
        return Device.class;
    }
}
