package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.IxlariaAttribute;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.objects.FileExtension;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.repository.RepositoryException;

import java.io.Writer;

/**
 * The base of the page elements: the body goes to the current output buffer
 * of the page, through the writers of the page's protocol.
 */
public abstract class AbstractElement implements PAPIElement, PAPIConstants {

    // Javadoc inherited.
    public Writer getContentWriter(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException {
        return getProtocol(context).getEncodingWriter();
    }

    // Javadoc inherited.
    public Writer getDirectWriter(MarinerRequestContext context,
                                  PAPIAttributes attributes)
            throws PAPIException {
        return getProtocol(context).getDirectWriter();
    }

    // Javadoc inherited.
    public void elementReset(MarinerRequestContext context) {
    }

    /**
     * The protocol of the request's page.
     */
    protected static IxlariaProtocol getProtocol(MarinerRequestContext context) {
        return ContextInternals.getMarinerPageContext(context).getProtocol();
    }

    /**
     * Makes the buffer of a pane of the page's layout the current output
     * buffer, so that the content that follows lands in that pane's place.
     *
     * @param paneName the name of the pane, or null.
     * @return the buffer, or null when the layout has no such pane; the
     * content then goes on to the current buffer.
     */
    protected static OutputBuffer pushPaneBuffer(MarinerRequestContext context,
                                                 String paneName) {
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        DeviceLayoutContext layout = page.getDeviceLayoutContext();
        OutputBuffer buffer = paneName == null || layout == null
                || layout.getDeviceLayout() == null
                ? null : layout.getPaneBuffer(paneName);
        if (buffer != null) {
            page.pushOutputBuffer(buffer);
        }
        return buffer;
    }

    /**
     * Ends the content of the pane whose buffer pushPaneBuffer gave.
     */
    protected static void popPaneBuffer(MarinerRequestContext context,
                                        OutputBuffer buffer) {
        if (buffer != null) {
            ContextInternals.getMarinerPageContext(context)
                    .popOutputBuffer(buffer);
        }
    }

    /**
     * Sets the protocol attributes back to their defaults and copies the id,
     * style class and title of the element's attributes into them.
     */
    protected static void copyCoreAttributes(PAPIAttributes from,
                                             IxlariaAttribute to) {
        to.resetAttributes();
        if (from instanceof BaseAttributes) {
            to.setId(((BaseAttributes) from).getId());
            to.setStyleClass(((BaseAttributes) from).getStyleClass());
        }
        if (from instanceof CoreAttributes) {
            to.setTitle(((CoreAttributes) from).getTitle());
        }
    }

    /**
     * Copies the core attributes, the name, the caption and the access key
     * of a form field into the protocol attributes of its field.
     */
    protected static void copyFieldAttributes(
            XFFormFieldAttributes from,
            com.ixlaria.mcs.protocols.FormFieldAttributes to) {
        copyCoreAttributes(from, to);
        to.setName(from.getName());
        to.setCaption(from.getCaption());
        to.setAccessKey(from.getAccessKey());
    }

    /**
     * Selects the asset of a component for the page's device, through the
     * selection policy of its class of asset, from the components and assets
     * the page registered first. Identities given to the selection name no
     * project: it takes the current one, or the remote repository's for a
     * policy whose name is its URL.
     *
     * @return the asset, or null when the component has none for the device.
     */
    protected static Asset retrieveBestAsset(MarinerRequestContext context,
                                             Class assetClass,
                                             RepositoryObjectIdentity component)
            throws ProtocolException {
        try {
            return (Asset) ContextInternals.getMarinerPageContext(context)
                    .getIxlariaBean().getObjectSelectionPolicy(assetClass, true)
                    .retrieveBestObject(context, component, null);
        } catch (RepositoryException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * The URL of the asset of a component for the page's device: a link
     * asset's value as it is, any other asset's as the page computes it.
     *
     * @return the URL, or null when the component has no asset.
     */
    protected static String retrieveAssetURL(MarinerRequestContext context,
                                             Class assetClass,
                                             RepositoryObjectIdentity component)
            throws ProtocolException {
        Asset asset = retrieveBestAsset(context, assetClass, component);
        try {
            return asset == null ? null : asset instanceof LinkAsset
                    ? ((LinkAsset) asset).getValue()
                    : ContextInternals.getMarinerPageContext(context)
                            .computeURLAsString(asset);
        } catch (RepositoryException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Whether a value names a policy of a type: it ends with the file
     * extension of the type, as the names of policies do.
     */
    protected static boolean namesPolicy(String value, String policyType) {
        return value != null && value.endsWith(FileExtension
                .getFileExtensionForPolicyType(policyType).extension);
    }

    /**
     * The text of the text component that a value names, for the page's
     * device; a value that names none is its own text.
     */
    protected static String resolveText(MarinerRequestContext context,
                                        String value)
            throws ProtocolException {
        TextAsset asset = !namesPolicy(value, "textComponent") ? null
                : (TextAsset) retrieveBestAsset(context, TextAsset.class,
                        new TextComponentIdentity(null, value));
        return asset == null ? value : asset.getValue();
    }
}
