package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

import java.io.IOException;

/**
 * A sound. The protocols have no hook for it, so it is written as its alt
 * text, which a text component may give.
 */
public class AudioElement extends BlockElement {

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        String alt = resolveText(context, ((AudioAttributes) attributes).getAlt());
        if (alt != null) {
            try {
                getProtocol(context).getEncodingWriter().write(alt);
            } catch (IOException e) {
                throw new ProtocolException(e);
            }
        }
        return SKIP_ELEMENT_BODY;
    }
}
