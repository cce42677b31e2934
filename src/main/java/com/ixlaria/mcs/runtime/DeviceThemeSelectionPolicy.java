/*
 * Selects a theme's device theme for the page's device, walking the device fallback chain until a
 * device theme is found. The identity is made from the theme name and one device name, with the
 * asked identity's project applied afterwards. Running off the end of the chain gives null, which
 * the caching base class stores as OBJECT_IS_NULL.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.DeviceThemeIdentity;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the device theme of a theme for the page's device or the nearest
 * device up its fallback chain.
 */
public class DeviceThemeSelectionPolicy extends DeviceFallbackSelectionPolicy {

    public DeviceThemeSelectionPolicy() {
        // A null identity factory is allowed here because hasFallback is false and no fallback
        // theme identity is ever made.
        super(RepositoryObjectManager.getInstance(Theme.class),
              RepositoryObjectManager.getInstance(DeviceTheme.class), null);
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return DeviceTheme.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        // False also means the theme itself is never loaded during selection.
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
        // The project is applied through getRenamedProject rather than the constructor; the
        // identity that call returns is the one looked up.
        return retrieveAsset(context, connection, new DeviceThemeIdentity(
                identity.getName(), device.getName())
                .getRenamedProject(identity.getProject()));
    }
}
