package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.HeadingAttributes;

/**
 * The level 6 heading, written by the protocol's Heading6 hooks.
 */
public class Heading6Element extends BlockElement {

    private final HeadingAttributes protocolAttributes =
            new HeadingAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenHeading6(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseHeading6(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
