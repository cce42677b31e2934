package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * An image, written by the protocol's writeImage. Its src names an image component of the
 * current project, whose asset for the page's device gives the image's URL; without one the
 * image is written from its url. Its alt text may name a text component.
 */
public class ImageElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.ImageAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.ImageAttributes();

    /**
     * The name the image is written under, which its style is found by.
     */
    private final String tagName;

    public ImageElement() {
        this("img");
    }

    protected ImageElement(String tagName) {
        this.tagName = tagName;
    }

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setTagName(tagName);
        AbstractImageAttributes image = (AbstractImageAttributes) attributes;
        String url = image.getUrl();
        if (image.getSrc() != null) {
            MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
            try {
                Asset asset = page.retrieveBestImageAsset(new ImageComponentIdentity(
                        null, image.getSrc()), true);
                if (asset != null) {
                    url = page.computeURLAsString(asset);
                }
            } catch (RepositoryException e) {
                throw new ProtocolException(e);
            }
        }
        protocolAttributes.setSrc(url);
        protocolAttributes.setAltText(resolveText(context, image.getAltText()));
        getProtocol(context).writeImage(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
