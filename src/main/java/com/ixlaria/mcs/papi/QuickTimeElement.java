package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A QuickTime movie, written by the protocol's writeQuickTime.
 * The component it names is selected by the runtime policy selection, which is not written yet;
 * until then it is written as its alt text.
 */
public class QuickTimeElement extends DynamicVisualElement {

    private final com.ixlaria.mcs.protocols.QuickTimeAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.QuickTimeAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setAltText(((DynamicVisualAttributes) attributes).getAltText());
        getProtocol(context).writeQuickTime(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
