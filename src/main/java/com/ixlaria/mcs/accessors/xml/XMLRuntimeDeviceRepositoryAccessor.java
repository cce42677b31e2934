/*
 * Gives the run time read-only access to the devices of an XML repository, taken from the device
 * repository zip that the connection's repository names. getAccessor reads that zip through an
 * XMLDeviceRepositoryAccessor the first time it is needed and keeps it, reading it again only when
 * the repository names a different file. retrieveDevice and enumerateDevicesChildren both look
 * devices up through that cached accessor. Every method that would change the repository throws
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.accessors.xml;

import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.devices.Device;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.input.DefaultJDOMFactory;

/**
 * Reads the devices of an XML repository from its device repository file,
 * which the run time only reads.
 */
public class XMLRuntimeDeviceRepositoryAccessor
        implements DeviceRepositoryAccessor {

    /**
     * The device repository file read, and its accessor.
     */
    private File file;

    /**
     * Replaced together with file, under the lock of getAccessor, so the two always describe the
     * same zip.
     */
    private XMLDeviceRepositoryAccessor accessor;

    /**
     * The accessor of the device repository of the connection's repository,
     * read when first needed.
     */
    private synchronized XMLDeviceRepositoryAccessor getAccessor(
            RepositoryConnection connection) throws RepositoryException {
        // The cast means that any connection other than an XMLRepositoryConnection fails with a
        // ClassCastException.
        XMLRepository repository =
                ((XMLRepositoryConnection) connection).getXMLRepository();
        File deviceRepository = repository.getDeviceRepository();
        if (deviceRepository == null) {
            throw new RepositoryException(
                    "The repository has no device repository");
        }
        // File.equals compares path names, so a repository naming the same path keeps the accessor
        // already read.
        if (accessor == null || !deviceRepository.equals(file)) {
            // The constructor reads the whole zip at once; a path with no file behind it gives an
            // empty hierarchy rather than an error.
            accessor = new XMLDeviceRepositoryAccessor(
                    deviceRepository.getPath(), new DefaultJDOMFactory());
            file = deviceRepository;
        }
        return accessor;
    }

    public Device retrieveDevice(RepositoryConnection connection,
                                 String deviceName) throws RepositoryException {
        XMLDeviceRepositoryAccessor devices = getAccessor(connection);
        // The device carries only the policies set on it, not those of its fallback devices.
        return devices.deviceExists(deviceName)
                ? new Device(deviceName, devices.getDevicePolicies(deviceName))
                : null;
    }

    public RepositoryEnumeration enumerateDevicesChildren(
            RepositoryConnection connection, String deviceName)
            throws RepositoryException {
        XMLDeviceRepositoryAccessor devices = getAccessor(connection);
        List children = new ArrayList();
        // Looks up the fallback of every device in the hierarchy and keeps those whose fallback
        // matches. For a hierarchy where A holds B, a null name gives [A], "A" gives [B], and an
        // unknown name gives an empty enumeration.
        for (Iterator i = devices.getDeviceNames().iterator(); i.hasNext();) {
            String name = (String) i.next();
            String fallback = devices.getFallbackDeviceName(name);
            if (deviceName == null ? fallback == null
                    : deviceName.equals(fallback)) {
                children.add(name);
            }
        }
        return new CollectionRepositoryEnumeration(children);
    }

    public void addDevice(RepositoryConnection connection, Device device)
            throws RepositoryException {
        // All four changing methods reject the call the same way.
        throw new UnsupportedOperationException(
                "The device repository is read only");
    }

    public void removeDevice(RepositoryConnection connection,
                             String deviceName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "The device repository is read only");
    }

    public void removeDevice(RepositoryConnection connection,
                             String deviceName, boolean removeChildren)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "The device repository is read only");
    }

    public void renameDevice(RepositoryConnection connection,
                             String deviceName, String newName)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "The device repository is read only");
    }
}
