/*
 * Selects the convertible image asset that has the project and name of the identity asked for,
 * whatever the device. The caching base class calls selectObject only on a cache miss and stores a
 * missing asset as OBJECT_IS_NULL.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetIdentity;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the convertible image asset of an image component, which serves
 * every device.
 */
public class ConvertibleImageAssetSelectionPolicy
        extends CachingSelectionPolicy {

    // Javadoc inherited.
    public Class getSupportedClass() {
        return ConvertibleImageAsset.class;
    }

    // Javadoc inherited.
    protected RepositoryObject selectObject(MarinerRequestContext context,
            RepositoryConnection connection, RepositoryObjectIdentity id,
            Object extraInfo) throws RepositoryException {
        // A fresh identity is built from the project and name, so the lookup is typed as a
        // convertible image asset whatever identity class came in.
        return RepositoryObjectManager.getInstance(ConvertibleImageAsset.class)
                .retrieveObject(connection, new ConvertibleImageAssetIdentity(
                        id.getProject(), id.getName()));
    }
}
