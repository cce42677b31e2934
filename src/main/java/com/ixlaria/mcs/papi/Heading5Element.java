package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.HeadingAttributes;

/**
 * The level 5 heading, written by the protocol's Heading5 hooks.
 */
public class Heading5Element extends BlockElement {

    private final HeadingAttributes protocolAttributes =
            new HeadingAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenHeading5(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseHeading5(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
