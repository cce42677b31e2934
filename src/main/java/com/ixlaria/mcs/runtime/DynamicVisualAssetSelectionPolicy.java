package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

import java.util.Iterator;

/**
 * Selects the dynamic visual asset of a dynamic visual component for the
 * page's device or the nearest device up its fallback chain, else the asset
 * of the component's fallback dynamic visual component.
 */
public class DynamicVisualAssetSelectionPolicy
        extends DeviceFallbackSelectionPolicy {

    public DynamicVisualAssetSelectionPolicy() {
        super(RepositoryObjectManager.getInstance(DynamicVisualComponent.class),
              RepositoryObjectManager.getInstance(DynamicVisualAsset.class),
              DynamicVisualComponentIdentityFactory.getSingleton());
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return DynamicVisualAsset.class;
    }

    // Javadoc inherited.
    protected boolean hasFallback() {
        return true;
    }

    // Javadoc inherited.
    protected String getFallbackName(RepositoryObject object) {
        return ((DynamicVisualComponent) object)
                .getFallbackDynVisComponentName();
    }

    /**
     * The first asset of the component that names the device; a component
     * that is not there has none.
     */
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        if (RepositoryObjectManager.getInstance(DynamicVisualComponent.class)
                .retrieveObject(connection, identity) == null) {
            return null;
        }
        Iterator assets = RepositoryObjectManager.getInstance(
                DynamicVisualAsset.class).retrieveChildren(connection, identity)
                .iterator();
        while (assets.hasNext()) {
            Object asset = assets.next();
            if (asset instanceof DynamicVisualAsset && device.getName().equals(
                    ((DynamicVisualAsset) asset).getDeviceName())) {
                return (RepositoryObject) asset;
            }
        }
        return null;
    }
}
