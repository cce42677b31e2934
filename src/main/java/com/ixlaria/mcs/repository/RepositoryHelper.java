/*
 * Static shortcuts from a connection to the accessors of its repository. Each one goes from the
 * connection to its repository, casts that to AbstractRepository and asks that repository's
 * accessor manager. That request creates and initialises the manager on first use. Nothing is kept
 * here, so every call looks the manager up again.
 */
package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.accessors.PolicyDescriptorRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.ResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;

/**
 * Finds the accessors of the repository that a connection belongs to.
 */
public class RepositoryHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private RepositoryHelper() {
    }

    public static RepositoryAccessorManager getRepositoryAccessorManager(
            AbstractRepository repository) {
        return repository.getRepositoryAccessorManager();
    }

    private static RepositoryAccessorManager getManager(
            RepositoryConnection connection) {
        // The connection's repository must be an AbstractRepository, or the cast throws
        // ClassCastException; a null repository passes the cast and then throws
        // NullPointerException.
        return ((AbstractRepository) connection.getRepository())
                .getRepositoryAccessorManager();
    }

    /**
     * The accessor at an index of {@link RepositoryAccessorManager}.
     */
    public static RepositoryObjectAccessor getAccessor(
            RepositoryConnection connection, int index) {
        // Returns null when nothing is registered at the index, for example an index past the end
        // of the manager's list.
        return getManager(connection).getAccessor(index);
    }

    public static DeviceRepositoryAccessor getDeviceAccessor(
            RepositoryConnection connection) {
        // Because getManager has already run initialise, these return whatever createAccessors
        // set, and null for a field it left unset.
        return getManager(connection).getDeviceRepositoryAccessor();
    }

    public static LayoutRepositoryAccessor getLayoutAccessor(
            RepositoryConnection connection) {
        return getManager(connection).getLayoutRepositoryAccessor();
    }

    public static PolicyDescriptorRepositoryAccessor
            getPolicyDescriptorAccessor(RepositoryConnection connection) {
        return getManager(connection).getPolicyDescriptorRepositoryAccessor();
    }

    public static ResourceBundleRepositoryAccessor getResourceBundleAccessor(
            RepositoryConnection connection) {
        return getManager(connection).getResourceBundleRepositoryAccessor();
    }

    public static UserInterfaceRepositoryAccessor
            getUserInterfaceRepositoryAccessor(
            RepositoryConnection connection) {
        return getManager(connection).getUserInterfaceRepositoryAccessor();
    }
}
