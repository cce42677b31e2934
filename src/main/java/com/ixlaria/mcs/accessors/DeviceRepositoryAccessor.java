package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.devices.Device;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Keeps the devices of a repository.
 */
public interface DeviceRepositoryAccessor {

    public void addDevice(RepositoryConnection connection, Device device)
            throws RepositoryException;

    public void removeDevice(RepositoryConnection connection,
                             String deviceName) throws RepositoryException;

    /**
     * Remove a device; with <code>removeChildren</code> its descendants go
     * too.
     */
    public void removeDevice(RepositoryConnection connection,
                             String deviceName, boolean removeChildren)
            throws RepositoryException;

    public Device retrieveDevice(RepositoryConnection connection,
                                 String deviceName) throws RepositoryException;

    public void renameDevice(RepositoryConnection connection,
                             String deviceName, String newName)
            throws RepositoryException;

    /**
     * The names of the children of a device, of the top devices if the name
     * is null.
     */
    public RepositoryEnumeration enumerateDevicesChildren(
            RepositoryConnection connection, String deviceName)
            throws RepositoryException;
}
