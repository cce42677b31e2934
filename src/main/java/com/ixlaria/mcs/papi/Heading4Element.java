package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.HeadingAttributes;

/**
 * The level 4 heading, written by the protocol's Heading4 hooks.
 */
public class Heading4Element extends BlockElement {

    private final HeadingAttributes protocolAttributes =
            new HeadingAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenHeading4(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseHeading4(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
