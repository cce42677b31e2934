/*
 * Selects a script asset for a device, building on the device fallback policy with the script
 * component and script asset object managers and the script component identity factory. Both
 * classes are loaded by name the first time they are needed and kept in static fields. No fallback
 * name is offered. To find the asset, the requested project and name are combined with the
 * device's name.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.ScriptAssetIdentity;
import com.ixlaria.mcs.components.ScriptComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

public final class ScriptAssetSelectionPolicy
        extends DeviceFallbackSelectionPolicy {
    /**
     * Initialise.
     */
    public ScriptAssetSelectionPolicy() {
        // Loads each class on first use and stores it in its static field, so later constructions
        // reuse it. The loading sits inside the super argument list because no statement may come
        // before super.
        super(RepositoryObjectManager.getInstance((scriptComponentClass == null ?
            (scriptComponentClass = classForName(
                "com.ixlaria.mcs.components.ScriptComponent"))
            : scriptComponentClass)),
        RepositoryObjectManager.getInstance((scriptAssetClass == null ?
            (scriptAssetClass = classForName(
                "com.ixlaria.mcs.assets.ScriptAsset"))
            : scriptAssetClass)),
            ScriptComponentIdentityFactory.getSingleton());
    }

    // JavaDoc inherited.
    public Class getSupportedClass() {
        // Uses the same lazy load as the constructor, so the supported class is the one passed to
        // the asset manager.
        return (scriptAssetClass == null ?
                (scriptAssetClass = classForName(
                "com.ixlaria.mcs.assets.ScriptAsset"))
            : scriptAssetClass);
    }

    /**
     * With no fallback, getFallbackName below is given a null name to match.
     */
    protected boolean hasFallback() {
        return false;
    }

    protected String getFallbackName(RepositoryObject object) {
        return null;
    }

    /**
     * Retrieve the script asset for the given device and identity.
     *
     * @pre device != null && identity != null
     */
    protected RepositoryObject retrieveDependent(MarinerRequestContext context,
                                                 RepositoryConnection connection,
                                                 InternalDevice device,
                                                 RepositoryObjectIdentity identity,
                                                 Object extraInfo)
            throws RepositoryException {
        // The device is cast to AbstractRepositoryObject to read its name, which becomes the
        // device part of the asset identity.
        ScriptAssetIdentity assetIdentity = new ScriptAssetIdentity(
                identity.getProject(), identity.getName(),
                ((AbstractRepositoryObject) device).getName());
       
        return retrieveAsset(context, connection, assetIdentity);
    }

    static Class scriptComponentClass;
    static Class scriptAssetClass;

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError, keeping only its
     * message. This lets the constructor and getter load classes without declaring an exception.
     */
    static Class classForName(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }
}
