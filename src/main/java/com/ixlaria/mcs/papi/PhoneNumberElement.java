/*
 * Opens a phone number through the protocol, with the core attributes and the full number, before
 * the body is processed. It closes the number after the body with the same protocol attribute
 * object.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A telephone number to call, written by the protocol's PhoneNumber hooks.
 */
public class PhoneNumberElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.PhoneNumberAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.PhoneNumberAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // Set after the core copy and before the open call, so the protocol already has the number
        // when it writes the opening.
        protocolAttributes.setFullNumber(((PhoneNumberAttributes) attributes).getFullNumber());
        getProtocol(context).writeOpenPhoneNumber(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeClosePhoneNumber(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
