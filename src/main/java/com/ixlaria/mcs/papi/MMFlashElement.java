package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A Flash movie, written by the protocol's writeMMFlash.
 * The protocol's attributes carry no source for the component it names, so it is written as
 * its alt text, which may name a text component.
 */
public class MMFlashElement extends DynamicVisualElement {

    private final com.ixlaria.mcs.protocols.MMFlashAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.MMFlashAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setAltText(resolveText(context, ((DynamicVisualAttributes) attributes).getAltText()));
        getProtocol(context).writeMMFlash(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
