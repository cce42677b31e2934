/*
 * Picks the image asset for an image component by routing the superclass's lookup hooks to three
 * injected policies. Device-specific lookups go to the device image asset policy.
 * Device-independent lookups try the generic policy first and then the convertible one. The
 * fallback component is named by the component itself, and hasFallback reports that such a
 * fallback exists.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.ImageAsset;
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
 * Selects the image asset of an image component: its device image asset for
 * the page's device or a device up the fallback chain, else its generic
 * image asset, else its convertible image asset, else the asset of the
 * component's fallback image component.
 */
public class ImageAssetSelectionPolicy extends DeviceFallbackSelectionPolicy {

    /**
     * Used only for the per-device lookup in retrieveDependent.
     */
    private DeviceImageAssetSelectionPolicy deviceImageAssetSelectionPolicy;

    /**
     * Consulted first for device-independent lookups, so its result wins over the convertible
     * policy's whenever it is non-null.
     */
    private GenericImageAssetSelectionPolicy genericImageAssetSelectionPolicy;

    /**
     * Consulted only when the generic policy returns null.
     */
    private ConvertibleImageAssetSelectionPolicy
            convertibleImageAssetSelectionPolicy;

    public ImageAssetSelectionPolicy(
            DeviceImageAssetSelectionPolicy deviceImageAssetSelectionPolicy,
            GenericImageAssetSelectionPolicy genericImageAssetSelectionPolicy,
            ConvertibleImageAssetSelectionPolicy
                    convertibleImageAssetSelectionPolicy) {
        // The superclass receives the component manager, the device asset manager and the identity
        // factory, while this class supplies only the hooks below.
        super(RepositoryObjectManager.getInstance(ImageComponent.class),
              RepositoryObjectManager.getInstance(DeviceImageAsset.class),
              ImageComponentIdentityFactory.getSingleton());
        this.deviceImageAssetSelectionPolicy = deviceImageAssetSelectionPolicy;
        this.genericImageAssetSelectionPolicy =
                genericImageAssetSelectionPolicy;
        this.convertibleImageAssetSelectionPolicy =
                convertibleImageAssetSelectionPolicy;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return ImageAsset.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        return true;
    }

    // Javadoc inherited.
    protected String getFallbackName(RepositoryObject object) {
        // The object must be an ImageComponent, or the cast throws ClassCastException.
        return ((ImageComponent) object).getFallbackImageComponentName();
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        // All arguments pass through unchanged, so the device asset policy alone decides what
        // matches the given device.
        return deviceImageAssetSelectionPolicy.retrieveDependent(context,
                connection, device, identity, extraInfo);
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveDeviceIndependent(
            MarinerRequestContext context, RepositoryConnection connection,
            RepositoryObjectIdentity id, Object extraInfo)
            throws RepositoryException {
        RepositoryObject object = genericImageAssetSelectionPolicy
                .retrieveBestObject(context, connection, id, extraInfo);
        // When both policies return null, null is returned, which leaves the fallback component as
        // the remaining choice.
        return object != null ? object : convertibleImageAssetSelectionPolicy
                .retrieveBestObject(context, connection, id, extraInfo);
    }
}
