package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.HeadingAttributes;

/**
 * The level 3 heading, written by the protocol's Heading3 hooks.
 */
public class Heading3Element extends BlockElement {

    private final HeadingAttributes protocolAttributes =
            new HeadingAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenHeading3(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseHeading3(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
