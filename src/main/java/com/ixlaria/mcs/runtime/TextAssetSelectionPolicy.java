package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.NullDeviceTextAsset;
import com.ixlaria.mcs.assets.NullDeviceTextAssetIdentity;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetIdentity;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentityFactory;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;

/**
 * A selection policy for text assets.
 * <p>
 * In addition to the normal device fallback functionality, this allows for
 * language specific text assets and for null device text assets supplied
 * for a text component.
 */
public final class TextAssetSelectionPolicy
        extends DeviceFallbackSelectionPolicy {

    /**
     * The exception localizer for this class
     */
    private static final ExceptionLocalizer exceptionLocalizer =
             LocalizationFactory.createExceptionLocalizer(
                     TextAssetSelectionPolicy.class);

    /**
     * Class constructor.
     * <p>
     * Initialises the repository object managers and the identity factory.
     */
    public TextAssetSelectionPolicy() {
        // The managers are for the text component, the per-device text asset and the null-device
        // text asset, together with the text component identity factory.
        super(RepositoryObjectManager.getInstance(TextComponent.class),
              RepositoryObjectManager.getInstance(TextAsset.class),
              RepositoryObjectManager.getInstance(NullDeviceTextAsset.class),
              TextComponentIdentityFactory.getSingleton());
    }
    
    // Javadoc inherited.
    public Class getSupportedClass() {
        return TextAsset.class;
    }
    
    // Javadoc inherited
    protected boolean hasFallback() {
        // Text components can name a fallback component, so fallback is always offered and
        // getFallbackName supplies the name.
        return true;
    }

    // Javadoc inherited
    protected String getFallbackName(RepositoryObject object) {
        // The fallback is named by the text component
        TextComponent component = (TextComponent) object;
        // Any object other than a TextComponent fails here with ClassCastException.
        return component.getFallbackTextComponentName();
    }

    // Javadoc inherited
    protected RepositoryObject retrieveDependent(
            final MarinerRequestContext context,
            final RepositoryConnection connection,
            final InternalDevice device,
            final RepositoryObjectIdentity identity,
            final Object extraInfo) throws RepositoryException {
        // The extra info should be a string indicating the desired language
        String language;
        // Casting null succeeds, so a null extraInfo gives a null language rather than an error.
        // Any non-String value is reported as a RepositoryException naming its actual class.
        try {
            language = (String) extraInfo;
        } catch (ClassCastException cce) {
            throw new RepositoryException(exceptionLocalizer.format(
                    "value-not-string",
                    extraInfo.getClass().getName()), cce);
        }

        // Create a null device text asset identity
        NullDeviceTextAssetIdentity nullAssetId =
                new NullDeviceTextAssetIdentity(
                    identity.getProject(), identity.getName(),
                    ((AbstractRepositoryObject) device).getName());

        // Look for a null asset for this device
        RepositoryObject object =
            retrieveNullAsset(context, connection, nullAssetId);

        // If it's found, the asset is explicitly null for this device
        if (object != null) {
            // The null-device check comes before the language lookup, so an explicit null for this
            // device wins over any language-specific asset. The marker is returned rather than
            // null.
            return CachingSelectionPolicy.OBJECT_IS_NULL;
        }

        // Create a language-based asset identity
        TextAssetIdentity assetIdentity =
            new TextAssetIdentity(identity.getProject(), identity.getName(),
                                  ((AbstractRepositoryObject) device).getName(),
                                  language);
        // The identity is keyed by project, name, device name and language, so each device and
        // language pair is looked up separately. The language may be null here.
        return retrieveAsset(context, connection, assetIdentity);
    }
}
