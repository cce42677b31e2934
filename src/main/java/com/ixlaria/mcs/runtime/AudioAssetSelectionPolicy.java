package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.DeviceAudioAsset;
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
 * Selects the audio asset of an audio component: its device audio asset for
 * the page's device or a device up the fallback chain, else the asset of
 * the component's fallback audio component.
 */
public class AudioAssetSelectionPolicy extends DeviceFallbackSelectionPolicy {

    /**
     * Selects the device audio assets.
     */
    private DeviceAudioAssetSelectionPolicy deviceAudioAssetSelectionPolicy;

    public AudioAssetSelectionPolicy(
            DeviceAudioAssetSelectionPolicy deviceAudioAssetSelectionPolicy) {
        super(RepositoryObjectManager.getInstance(AudioComponent.class),
              RepositoryObjectManager.getInstance(DeviceAudioAsset.class),
              AudioComponentIdentityFactory.getSingleton());
        this.deviceAudioAssetSelectionPolicy = deviceAudioAssetSelectionPolicy;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return AudioAsset.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        return true;
    }

    // Javadoc inherited.
    protected String getFallbackName(RepositoryObject object) {
        return ((AudioComponent) object).getFallbackAudioComponentName();
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        return deviceAudioAssetSelectionPolicy.retrieveDependent(context,
                connection, device, identity, extraInfo);
    }
}
