package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A link, written by the protocol's Anchor hooks. The href is written as given; an href
 * that names a link component is resolved by the runtime policy selection, which is not written
 * yet.
 */
public class AnchorElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.AnchorAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.AnchorAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setHref(((AbstractAnchorAttributes) attributes).getHref());
        getProtocol(context).writeOpenAnchor(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseAnchor(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
