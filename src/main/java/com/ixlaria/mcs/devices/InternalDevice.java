package com.ixlaria.mcs.devices;

import java.util.Map;

/**
 * A device as the runtime and the device repository builder use it: its
 * name and its own policy values.
 */
public class InternalDevice extends Device {

    private InternalDevice fallbackDevice;

    /**
     * Construct a new instance of this class.
     *
     * @param name the name of the device.
     * @param policies the policy values of the device, keyed by policy name.
     */
    public InternalDevice(String name, Map policies) {
        super(name, policies);
    }

    /**
     * Construct a device that falls back to another.
     *
     * @param fallbackDevice the device whose policies serve where this one
     *                       has none, or null for the root device.
     */
    public InternalDevice(String name, Map policies,
                          InternalDevice fallbackDevice) {
        super(name, policies);
        this.fallbackDevice = fallbackDevice;
    }

    /**
     * The device this one falls back to, or null.
     */
    public InternalDevice getFallbackDevice() {
        return fallbackDevice;
    }
}
