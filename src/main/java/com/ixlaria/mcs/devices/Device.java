package com.ixlaria.mcs.devices;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

import java.util.Map;

/**
 * A device kept as a repository object: its name and its policies.
 */
public class Device extends AbstractRepositoryObject {

    private Map policies;

    public Device(String name, Map policies) {
        super(name);
        this.policies = policies;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceIdentity(getName());
    }

    /**
     * The policies of the device, by name.
     */
    public Map policies() {
        return policies;
    }
}
