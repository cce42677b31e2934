package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

/**
 * Selects the dependent object (asset, device layout, device theme) of a
 * parent for the page's device: the one of the device itself or else of the
 * nearest device up its fallback chain. When no device has one and the
 * parent names a fallback parent, that parent's object is selected instead.
 */
public abstract class DeviceFallbackSelectionPolicy
        extends CachingSelectionPolicy {

    /**
     * The manager of the parents, of the dependents and of the null
     * dependents (which say that a device has none), the last may be null.
     */
    private RepositoryObjectManager componentManager;

    private RepositoryObjectManager assetManager;

    private RepositoryObjectManager nullAssetManager;

    /**
     * Makes the identity of a fallback parent from its name.
     */
    private RepositoryObjectIdentityFactory identityFactory;

    public DeviceFallbackSelectionPolicy(
            RepositoryObjectManager componentManager,
            RepositoryObjectManager assetManager,
            RepositoryObjectIdentityFactory identityFactory) {
        this(componentManager, assetManager, null, identityFactory);
    }

    public DeviceFallbackSelectionPolicy(
            RepositoryObjectManager componentManager,
            RepositoryObjectManager assetManager,
            RepositoryObjectManager nullAssetManager,
            RepositoryObjectIdentityFactory identityFactory) {
        this.componentManager = componentManager;
        this.assetManager = assetManager;
        this.nullAssetManager = nullAssetManager;
        this.identityFactory = identityFactory;
    }

    // Javadoc inherited.
    protected RepositoryObject selectObject(MarinerRequestContext context,
                                            RepositoryConnection connection,
                                            RepositoryObjectIdentity id,
                                            Object extraInfo)
            throws RepositoryException {
        InternalDevice device =
                ContextInternals.getMarinerPageContext(context).getDevice();
        RepositoryObject object = null;
        while (object == null && device != null) {
            object = retrieveDependent(context, connection, device, id,
                    extraInfo);
            device = device.getFallbackDevice();
        }
        if (object == null) {
            object = retrieveDeviceIndependent(context, connection, id,
                    extraInfo);
        }
        if (object == null && hasFallback()) {
            RepositoryObject component =
                    componentManager.retrieveObject(connection, id);
            String fallbackName = component == null ? null
                    : getFallbackName(component);
            if (fallbackName != null) {
                RepositoryObjectIdentity fallbackId =
                        identityFactory.getIdentity(id.getProject(),
                                fallbackName);
                ObjectSelectionPolicy fallback = getFallbackSelectionPolicy();
                object = fallback == null
                        ? retrieveBestObject(context, connection, fallbackId,
                                extraInfo)
                        : fallback.retrieveBestObject(context, fallbackId,
                                extraInfo);
            }
        }
        return object;
    }

    /**
     * Retrieves the dependent object that serves every device, when no device
     * up the chain has one of its own; there is none by default.
     */
    protected RepositoryObject retrieveDeviceIndependent(
            MarinerRequestContext context, RepositoryConnection connection,
            RepositoryObjectIdentity id, Object extraInfo)
            throws RepositoryException {
        return null;
    }

    /**
     * Retrieves a dependent object through the dependents' manager.
     */
    protected RepositoryObject retrieveAsset(MarinerRequestContext context,
                                             RepositoryConnection connection,
                                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        return assetManager.retrieveObject(connection, identity);
    }

    /**
     * Retrieves a null dependent object through its manager; null when no
     * repository keeps that kind of object.
     */
    protected RepositoryObject retrieveNullAsset(
            MarinerRequestContext context, RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        return nullAssetManager == null ? null
                : nullAssetManager.retrieveObject(connection, identity);
    }

    /**
     * Whether the parents name fallback parents.
     */
    protected abstract boolean hasFallback();

    /**
     * The name of the fallback parent of a parent, or null.
     */
    protected abstract String getFallbackName(RepositoryObject object);

    /**
     * Retrieves the dependent object of the parent for one device.
     *
     * @return the object, {@link CachingSelectionPolicy#OBJECT_IS_NULL} when
     *         the device is known to have none, or null.
     */
    protected abstract RepositoryObject retrieveDependent(
            MarinerRequestContext context, RepositoryConnection connection,
            InternalDevice device, RepositoryObjectIdentity identity,
            Object extraInfo) throws RepositoryException;
}
