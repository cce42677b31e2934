package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * An image, written by the protocol's writeImage.
 * The component it names is selected by the runtime policy selection, which is not written yet;
 * until then it is written from its url and alt text.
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
        protocolAttributes.setSrc(((AbstractImageAttributes) attributes).getUrl());
        protocolAttributes.setAltText(((AbstractImageAttributes) attributes).getAltText());
        getProtocol(context).writeImage(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
