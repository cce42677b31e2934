package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.RealMediaAttributes;

/**
 * A RealAudio clip, written by the protocol's writeRealAudio.
 * The component it names is selected by the runtime policy selection, which is not written yet;
 * until then it is written from its url and alt text.
 */
public class RealAudioElement extends BlockElement {

    private final RealMediaAttributes protocolAttributes =
            new RealMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setTagName(RealMediaAttributes.AUDIO);
        protocolAttributes.setSrc(((RealAudioAttributes) attributes).getUrl());
        protocolAttributes.setAltText(((RealAudioAttributes) attributes).getAltText());
        protocolAttributes.setAutoStart(((RealAudioAttributes) attributes).getAutoStart());
        protocolAttributes.setControls(((RealAudioAttributes) attributes).getControls());
        protocolAttributes.setHeight(((RealAudioAttributes) attributes).getHeight());
        protocolAttributes.setLoop(((RealAudioAttributes) attributes).getLoop());
        protocolAttributes.setNumLoop(((RealAudioAttributes) attributes).getNumLoop());
        protocolAttributes.setShuffle(((RealAudioAttributes) attributes).getShuffle());
        protocolAttributes.setStartJVM(((RealAudioAttributes) attributes).getStartJVM());
        protocolAttributes.setWidth(((RealAudioAttributes) attributes).getWidth());
        getProtocol(context).writeRealAudio(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
