package com.ixlaria.mcs.objects;

/**
 * The identity of an object that belongs to one device.
 */
public interface RepositoryObjectDeviceIdentity extends RepositoryObjectIdentity {

    public String getDeviceName();
}
