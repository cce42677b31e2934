package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.WindowsMediaAttributes;

/**
 * A Windows Media video, written by the protocol's writeWindowsVideo.
 * The protocol's attributes carry no source for the component it names, so it is written as
 * its alt text, which may name a text component.
 */
public class WindowsVideoElement extends DynamicVisualElement {

    private final WindowsMediaAttributes protocolAttributes =
            new WindowsMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setAltText(resolveText(context, ((DynamicVisualAttributes) attributes).getAltText()));
        getProtocol(context).writeWindowsVideo(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
