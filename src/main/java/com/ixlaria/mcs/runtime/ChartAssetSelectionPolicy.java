/*
 * Selects a chart component's chart asset through the device walk of
 * DeviceFallbackSelectionPolicy. The asset identity carries no device, so every device in the
 * chain gets the same answer. When there is no asset, the fallback chart component named by the
 * component is resolved instead. That goes through the configured fallback policy, or recursively
 * through this one.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ChartAssetIdentity;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ChartComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the chart asset of a chart component, which serves every device,
 * else the asset of the component's fallback chart component.
 */
public class ChartAssetSelectionPolicy extends DeviceFallbackSelectionPolicy {

    public ChartAssetSelectionPolicy() {
        super(RepositoryObjectManager.getInstance(ChartComponent.class),
              RepositoryObjectManager.getInstance(ChartAsset.class),
              ChartComponentIdentityFactory.getSingleton());
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return ChartAsset.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        // True makes the base class load the chart component and ask it for a fallback name once
        // no asset is found.
        return true;
    }

    // Javadoc inherited.
    protected String getFallbackName(RepositoryObject object) {
        // A null name ends the search with no asset.
        return ((ChartComponent) object).getFallbackChartComponentName();
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        // The device is ignored: only the project and name form the identity, so each further
        // device in the chain repeats the same lookup.
        return retrieveAsset(context, connection, new ChartAssetIdentity(
                identity.getProject(), identity.getName()));
    }
}
