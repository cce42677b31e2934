/*
 * Selects a layout's device layout for the page's device, walking the device fallback chain until
 * a device layout is found. The lookup identity combines the layout's project and name with one
 * device name. With hasFallback false the search stops at the end of the chain and gives null,
 * cached as OBJECT_IS_NULL by the base class.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the device layout of a layout for the page's device or the
 * nearest device up its fallback chain.
 */
public class DeviceLayoutSelectionPolicy extends DeviceFallbackSelectionPolicy {

    public DeviceLayoutSelectionPolicy() {
        // No identity factory is passed because, with hasFallback false, the base class never
        // builds a fallback layout identity.
        super(RepositoryObjectManager.getInstance(Layout.class),
              RepositoryObjectManager.getInstance(DeviceLayout.class), null);
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return DeviceLayout.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        // False also means the layout itself is never loaded during selection.
        return false;
    }

    // Javadoc inherited.
    protected String getFallbackName(RepositoryObject object) {
        return null;
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        // Layout "main" on device "A" falling back to "B" is looked up as (project, main, A), then
        // (project, main, B).
        return retrieveAsset(context, connection, new DeviceLayoutIdentity(
                identity.getProject(), identity.getName(), device.getName()));
    }
}
