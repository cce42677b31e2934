package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A QuickTime movie, written by the protocol's writeQuickTime.
 * The protocol's attributes carry no source for the component it names, so it is written as
 * its alt text, which may name a text component.
 */
public class QuickTimeElement extends DynamicVisualElement {

    private final com.ixlaria.mcs.protocols.QuickTimeAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.QuickTimeAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setAltText(resolveText(context, ((DynamicVisualAttributes) attributes).getAltText()));
        getProtocol(context).writeQuickTime(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
