package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

import java.util.Collection;
import java.util.Iterator;

/**
 * Selects the generic image asset of an image component, which serves every
 * device: the first one it has.
 */
public class GenericImageAssetSelectionPolicy extends CachingSelectionPolicy {

    // Javadoc inherited.
    public Class getSupportedClass() {
        return GenericImageAsset.class;
    }

    // Javadoc inherited.
    protected RepositoryObject selectObject(MarinerRequestContext context,
            RepositoryConnection connection, RepositoryObjectIdentity id,
            Object extraInfo) throws RepositoryException {
        Collection children = RepositoryObjectManager.getInstance(
                GenericImageAsset.class).retrieveChildren(connection, id);
        if (children == null) {
            // The remote repository's answer for a component it does not hold.
            return null;
        }
        Iterator assets = children.iterator();
        while (assets.hasNext()) {
            Object asset = assets.next();
            if (asset instanceof GenericImageAsset) {
                return (RepositoryObject) asset;
            }
        }
        return null;
    }
}
