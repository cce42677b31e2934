package com.ixlaria.mcs.devices;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

import java.util.Map;

/**
 * A device of the device repository: its name and its own policy values.
 */
public class InternalDevice extends AbstractRepositoryObject {

    /**
     * The policy values of this device, keyed by policy name.
     */
    private Map policies;

    /**
     * Construct a new instance of this class.
     *
     * @param name the name of the device.
     * @param policies the policy values of the device, keyed by policy name.
     */
    public InternalDevice(String name, Map policies) {
        super(name);
        this.policies = policies;
    }

    /**
     * The policy values of this device, keyed by policy name.
     */
    public Map policies() {
        return policies;
    }

    // Javadoc inherited.
    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceIdentity(getName());
    }
}
