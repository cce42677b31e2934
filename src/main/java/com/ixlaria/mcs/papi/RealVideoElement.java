package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.RealMediaAttributes;

/**
 * A RealVideo clip, written by the protocol's writeRealVideo.
 * The component it names is selected by the runtime policy selection, which is not written yet;
 * until then it is written from its url and alt text.
 */
public class RealVideoElement extends DynamicVisualElement {

    private final RealMediaAttributes protocolAttributes =
            new RealMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setTagName(RealMediaAttributes.VIDEO);
        protocolAttributes.setAltText(((DynamicVisualAttributes) attributes).getAltText());
        protocolAttributes.setSrc(((RealVideoAttributes) attributes).getUrl());
        protocolAttributes.setAutoStart(((RealVideoAttributes) attributes).getAutoStart());
        protocolAttributes.setHeight(((RealVideoAttributes) attributes).getHeight());
        protocolAttributes.setLoop(((RealVideoAttributes) attributes).getLoop());
        protocolAttributes.setNumLoop(((RealVideoAttributes) attributes).getNumLoop());
        protocolAttributes.setShuffle(((RealVideoAttributes) attributes).getShuffle());
        protocolAttributes.setStartJVM(((RealVideoAttributes) attributes).getStartJVM());
        protocolAttributes.setWidth(((RealVideoAttributes) attributes).getWidth());
        getProtocol(context).writeRealVideo(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
