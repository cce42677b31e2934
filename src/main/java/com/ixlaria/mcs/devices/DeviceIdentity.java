package com.ixlaria.mcs.devices;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;

/**
 * The identity of a device: its name.
 */
public class DeviceIdentity extends AbstractRepositoryObjectIdentity {

    public DeviceIdentity(String name) {
        super(name);
    }

    // Javadoc inherited.
    public Class getObjectClass() {
        return InternalDevice.class;
    }
}
