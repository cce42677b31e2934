/*
 * Selects an image component's device image asset for the page's device, then for each fallback
 * device in turn until an asset is found. Unlike the generic and convertible image policies, the
 * identity it builds carries the device name. With hasFallback false, a component with no asset
 * for any device in the chain yields null, which the caching base class records as OBJECT_IS_NULL.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetIdentity;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the device image asset of an image component for the page's
 * device or the nearest device up its fallback chain.
 */
public class DeviceImageAssetSelectionPolicy
        extends DeviceFallbackSelectionPolicy {

    /**
     * The identity factory is stored by the base class but only used when hasFallback is true.
     */
    public DeviceImageAssetSelectionPolicy() {
        super(RepositoryObjectManager.getInstance(ImageComponent.class),
              RepositoryObjectManager.getInstance(DeviceImageAsset.class),
              ImageComponentIdentityFactory.getSingleton());
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return DeviceImageAsset.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        // False keeps the search within the device chain; no fallback image component is
        // consulted.
        return false;
    }

    // Javadoc inherited.
    protected String getFallbackName(RepositoryObject object) {
        // Not reached while hasFallback is false.
        return null;
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        // Each call asks for one device's asset, e.g. (project, banner, "A"); the base class moves
        // to the next fallback device on null.
        return retrieveAsset(context, connection, new DeviceImageAssetIdentity(
                identity.getProject(), identity.getName(), device.getName()));
    }
}
