package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.HeadingAttributes;

/**
 * The level 1 heading, written by the protocol's Heading1 hooks.
 */
public class Heading1Element extends BlockElement {

    private final HeadingAttributes protocolAttributes =
            new HeadingAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenHeading1(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseHeading1(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
