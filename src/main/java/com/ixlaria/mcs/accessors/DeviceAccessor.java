package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.devices.Device;
import com.ixlaria.mcs.devices.DeviceIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A device accessor that provides access to the devices in a repository.
 *
 * retrieveObject returns the appropriate repository object, given a
 * RepositoryConnection and the identity of the object to be returned.
 * Methods are provided to add, update, remove, rename and enumerate
 * objects in the repository.
 *
 */
public class DeviceAccessor extends AbstractRepositoryObjectAccessor {

    /**
     * This holds the singleton itself, so devices are enumerated hierarchically under other
     * devices through the same accessor.
     */
    private static Collection hierarchicalAccessors;


    /**
     * Get the singleton of this class.
     */
    private static DeviceAccessor singleton;
    /**
     * The static block below calls this method during class initialization, so the instance
     * normally exists before any outside caller gets here.
     */
    public static DeviceAccessor getSingleton() {
        if (singleton == null) {
            singleton = new DeviceAccessor();
        }
        return singleton;
    }

    private static RepositoryObjectIdentity identity;

    static {
        // Create hierarchical accessors
        hierarchicalAccessors = new ArrayList();
        // Class initialization creates the singleton here. The singleton field is declared above
        // this block and has no initializer, so the instance is kept.
        hierarchicalAccessors.add(getSingleton());
        hierarchicalAccessors = Collections.unmodifiableCollection(hierarchicalAccessors);

    } // end static

    /**
     * Protected constructor to force all access to the singleton.
     */
    protected DeviceAccessor() {
        super();
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return (deviceClass == null ?
                (deviceClass = classForName("com.ixlaria.mcs.devices.Device"))
                : deviceClass);
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object) throws RepositoryException {

        // Get a device accessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.
                                            getDeviceAccessor(connection);
        // A non-Device object throws ClassCastException before the repository is touched. The work
        // is delegated to the connection's DeviceRepositoryAccessor.
        Device device = (Device) object;

        // Add the repository object as a device.
        accessor.addDevice(connection, device);
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get a DeviceRepositoryAccessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.
                                        getDeviceAccessor(connection);

        // Only the name is taken from the identity, which must be a DeviceIdentity.
        DeviceIdentity id = (DeviceIdentity) identity;

        // Remove the specified device.
        accessor.removeDevice(connection, id.getName());
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get a DeviceRepositoryAccessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.
                                        getDeviceAccessor(connection);

        // Only the name is taken from the identity, which must be a DeviceIdentity.
        DeviceIdentity id = (DeviceIdentity) identity;

        // Retrieve the specified device.
        return accessor.retrieveDevice(connection, id.getName());
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Get a DeviceRepositoryAccessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.
                getDeviceAccessor(connection);

        DeviceIdentity srcID = (DeviceIdentity) srcIdentity;
        DeviceIdentity dstID = (DeviceIdentity) dstIdentity;

        throw new UnsupportedOperationException();

    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Get a DeviceRepositoryAccessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.getDeviceAccessor(connection);

        // Build a string from the the identity
        DeviceIdentity id = (DeviceIdentity) parent;
        // A null parent is passed on as a null device name rather than rejected.
        String parentDeviceName = (id == null ? null : id.getName());

        // Get an enumeration from the accessor
        RepositoryEnumeration enumeration = accessor.enumerateDevicesChildren(connection,
                parentDeviceName);

        // Turn the enumeration into an enumeration of DeviceIdentity objects
        return new StringToIdentityEnumeration(
                enumeration,
                deviceIdentityClass == null ?
                (deviceIdentityClass = classForName("com.ixlaria.mcs.devices.DeviceIdentity"))
                : deviceIdentityClass);

    }

    // Javadoc inherited.
    public Collection getHierarchicalAccessors() {
        // This is one static unmodifiable collection shared by all callers.
        return hierarchicalAccessors;
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object,
                             String newName)
            throws RepositoryException {

        // Get a DeviceRepositoryAccessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.getDeviceAccessor(connection);

        // The device is found by the name the object currently reports, so that name must match
        // the stored one.
        accessor.renameDevice(connection, object.getName(), newName);
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        // Get a DeviceRepositoryAccessor from the connection
        DeviceRepositoryAccessor accessor = RepositoryHelper.getDeviceAccessor(connection);

        // An update is a removal followed by an add under the same name. If addDevice throws, the
        // device has already been removed.
        accessor.removeDevice(connection, object.getName(), false);
        accessor.addDevice(connection, (Device)object);
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
        throws RepositoryException {
        // Locking is not available for devices, and unlockObject below behaves the same way.
        throw new UnsupportedOperationException();
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    //
    //  Caches for the classes used here, resolved by name on first use.
    //
    static Class deviceClass;
    /**
     * This caches the identity class passed to StringToIdentityEnumeration in
     * enumerateObjectIdentities.
     */
    static Class deviceIdentityClass;

    /**
     * The checked ClassNotFoundException becomes NoClassDefFoundError so that callers need not
     * declare it.
     */
    static Class classForName(String cname) {
        try {
            return (Class.forName(cname));
        } catch (ClassNotFoundException e) {
            throw (new NoClassDefFoundError(e.getMessage()));
        }
    }



}
