/*
 * Selects an audio component's device audio asset by asking for the asset named after the
 * component and one device. It starts with the page's device and follows fallback devices until
 * one has an asset. It never moves on to a fallback audio component; AudioAssetSelectionPolicy
 * delegates its per-device lookups here and handles that fallback itself.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.DeviceAudioAsset;
import com.ixlaria.mcs.assets.DeviceAudioAssetIdentity;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the device audio asset of an audio component for the page's
 * device or the nearest device up its fallback chain.
 */
public class DeviceAudioAssetSelectionPolicy
        extends DeviceFallbackSelectionPolicy {

    public DeviceAudioAssetSelectionPolicy() {
        super(RepositoryObjectManager.getInstance(AudioComponent.class),
              RepositoryObjectManager.getInstance(DeviceAudioAsset.class),
              AudioComponentIdentityFactory.getSingleton());
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return DeviceAudioAsset.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        // False stops the base class from loading the audio component to look for a fallback, so
        // getFallbackName is not reached.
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
        // For component "jingle" on device "A" falling back to "B", the lookups are (project,
        // jingle, A) and then, if that gives null, (project, jingle, B).
        return retrieveAsset(context, connection, new DeviceAudioAssetIdentity(
                identity.getProject(), identity.getName(), device.getName()));
    }
}
