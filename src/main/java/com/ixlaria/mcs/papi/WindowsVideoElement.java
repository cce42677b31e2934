package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.WindowsMediaAttributes;

/**
 * A Windows Media video, written by the protocol's writeWindowsVideo.
 * The component it names is selected by the runtime policy selection, which is not written yet;
 * until then it is written as its alt text.
 */
public class WindowsVideoElement extends DynamicVisualElement {

    private final WindowsMediaAttributes protocolAttributes =
            new WindowsMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setAltText(((DynamicVisualAttributes) attributes).getAltText());
        getProtocol(context).writeWindowsVideo(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
