package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.WindowsMediaAttributes;

/**
 * A Windows Media sound, written by the protocol's writeWindowsAudio.
 * The protocol's attributes carry no source for the component it names, so it is written as
 * its alt text, which may name a text component.
 */
public class WindowsAudioElement extends BlockElement {

    private final WindowsMediaAttributes protocolAttributes =
            new WindowsMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setAltText(resolveText(context, ((WindowsAudioAttributes) attributes).getAltText()));
        getProtocol(context).writeWindowsAudio(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
