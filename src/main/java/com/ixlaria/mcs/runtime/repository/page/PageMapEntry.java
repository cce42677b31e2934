package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

import java.util.HashMap;

/**
 * Holds one component and two separate lookups: assets keyed by identity and selected objects
 * keyed by asset name.
 */
public class PageMapEntry {

    private HashMap assets = null;

    private RepositoryObject component;
        
    private HashMap selectedObjects = null;

    /**
     * Construct me.
     */
    public PageMapEntry (RepositoryObject c) {
        component = c;
        assets = new HashMap();
        selectedObjects = new HashMap();
    }

    /**
     * Return the component of this entry.
     * @return the component
     */
    public RepositoryObject getComponent() {
        return component;
    }

    /**
     * Return the RepositoryObject that corresponds to the identity supplied.
     * @param identity the identity of the asset that is required.
     * @return the RepositoryObject or null if not found.
     */
    public RepositoryObject getAsset (RepositoryObjectIdentity identity) {
        // The lookup depends on the identity's equals and hashCode; it returns null when nothing
        // is stored.
        return (RepositoryObject)assets.get(identity);
    }

    /**
     * Return the map of assets referred to by the component.
     */
    public HashMap getAssetMap () {
        // Returns the live map, so changes made through it affect this entry.
        return assets;
    }

    /**
     * Associate a RepositoryObject with a particular asset identity.
     * @param identity the identity associated with the RepositoryObject
     * @param asset the RepositoryObject associated with the identity.
     */
    public void putAsset (RepositoryObjectIdentity identity, RepositoryObject asset) {
        assets.put (identity, asset);
    }

    /**
     * Return the RepositoryObject that corresponds to the assetName supplied.
     * @param assetName the name of the asset that is required.
     * @return the RepositoryObject or null if not found.
     */
    public RepositoryObject getSelectedObject (Object assetName) {
        return (RepositoryObject)selectedObjects.get(assetName);
    }
   
    /**
     * Associate a RepositoryObject with a particular asset name.
     * @param assetName the name associated with the RepositoryObject
     * @param asset the RepositoryObject associated with the assetName.
     */
    public void putSelectedObject (Object assetName, Object asset) {
        // Any Object is accepted, but getSelectedObject casts to RepositoryObject, so other values
        // throw ClassCastException when retrieved.
        selectedObjects.put (assetName, asset);
    }
}
