package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.LinkAssetIdentity;
import com.ixlaria.mcs.components.LinkComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Provides the implementation for retrieving LinkAssets from the database,
 * dealing with any policy selection and caching.
 */
public final class LinkAssetSelectionPolicy
        extends DeviceFallbackSelectionPolicy {

    // Lazily loaded class objects.
    static Class linkComponentClass;
    /**
     * Looked up by name on first use and cached in static fields. There is no locking, so
     * concurrent first calls may each look the class up and assign it.
     */
    static Class linkAssetClass;
    public LinkAssetSelectionPolicy() {
        // The component class gets the first object manager and the asset class the second. Both
        // share the lazily loaded fields with getSupportedClass.
        super(RepositoryObjectManager.getInstance((linkComponentClass != null) ? linkComponentClass :
                (linkComponentClass = loadClass("com.ixlaria.mcs.components.LinkComponent"))),
                RepositoryObjectManager.getInstance(
                        (linkAssetClass != null) ? linkAssetClass :
                                (linkAssetClass = loadClass("com.ixlaria.mcs.assets.LinkAsset"))),
                LinkComponentIdentityFactory.getSingleton());
    }

    // Javadoc inherited from super class.
    public Class getSupportedClass() {
        return (linkAssetClass != null) ? linkAssetClass :
                (linkAssetClass = loadClass("com.ixlaria.mcs.assets.LinkAsset"));
    }

    // Javadoc inherited from super class.
    protected boolean hasFallback() {
        // There is no suitable fallback list of LinkAsset identities. If no
        // LinkAsset objects match the device then we will return an empty
        // list.
        return false;
    }

    // Javadoc inherited from super class.
    protected String getFallbackName(RepositoryObject object) {
        // We do not have fallback devices so there is no fallback name.
        return null;
    }

    // Javadoc inherited from super class.
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
            RepositoryConnection connection, InternalDevice device,
            RepositoryObjectIdentity identity, Object extraInfo)
            throws RepositoryException {
        // Assets are looked up under the requested project and name plus this device's name. With
        // hasFallback false, a device with no match gets no asset.
        LinkAssetIdentity assetIdentity =
                new LinkAssetIdentity(identity.getProject(),
                                                  identity.getName(),
                                                  ((AbstractRepositoryObject) device).getName());


        return retrieveAsset(context, connection, assetIdentity);
    }


    /**
     * A missing class is rethrown as NoClassDefFoundError, which needs no throws clause. This lets
     * the lookup sit inside the super call.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
