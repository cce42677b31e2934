package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.protocols.ImageAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * A dynamic visual: a movie or animation. The protocols have no hook for a
 * dynamic visual of no named kind, so it is written by the protocol's
 * writeImage as its fallback image: the asset for the page's device of the
 * fallback image component that its dynamic visual component names, else of
 * its altImg image component; with neither, its alt text. The elements of a
 * named kind (RealVideo, QuickTime, ...) extend it.
 */
public class DynamicVisualElement extends BlockElement {

    private final ImageAttributes protocolAttributes = new ImageAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        DynamicVisualAttributes visual = (DynamicVisualAttributes) attributes;
        writeFallbackImage(context, visual, protocolAttributes,
                visual.getName() == null ? null : new DynamicVisualComponentIdentity(
                        context.getCurrentProject(), visual.getName()),
                visual.getAltImg(), visual.getAltText());
        return SKIP_ELEMENT_BODY;
    }

    /**
     * Writes the fallback image of a component, or of the image component
     * altImg names, with the alt text, which a text component may give.
     */
    static void writeFallbackImage(MarinerRequestContext context,
                                   PAPIAttributes attributes,
                                   ImageAttributes image,
                                   RepositoryObjectIdentity component,
                                   String altImg, String altText)
            throws ProtocolException {
        copyCoreAttributes(attributes, image);
        image.setTagName("img");
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        try {
            Asset asset = component == null ? null
                    : page.retrieveFallbackImageAssetForComponentId(component);
            if (asset == null && altImg != null) {
                asset = page.retrieveBestImageAsset(new ImageComponentIdentity(
                        null, altImg), true);
            }
            image.setSrc(asset == null ? null : page.computeURLAsString(asset));
        } catch (RepositoryException e) {
            throw new ProtocolException(e);
        }
        image.setAltText(resolveText(context, altText));
        getProtocol(context).writeImage(image);
    }
}
