package com.ixlaria.mcs.devices;

import java.util.Map;

/**
 * A device as the runtime and the device repository builder use it: its
 * name and its own policy values.
 */
public class InternalDevice extends Device {

    /**
     * Construct a new instance of this class.
     *
     * @param name the name of the device.
     * @param policies the policy values of the device, keyed by policy name.
     */
    public InternalDevice(String name, Map policies) {
        super(name, policies);
    }
}
