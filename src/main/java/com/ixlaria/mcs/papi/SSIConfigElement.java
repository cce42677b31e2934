/*
 * Writes a server side include config directive in one protocol call at the element's start,
 * carrying the core attributes and the error message, and skips any body.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A server side include configuration directive, written by the protocol's writeSSIConfig.
 */
public class SSIConfigElement extends AbstractExprElement {

    private final com.ixlaria.mcs.protocols.SSIConfigAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.SSIConfigAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // errmsg is passed as given, and is null when the page set none.
        protocolAttributes.setErrmsg(((SSIConfigAttributes) attributes).getErrmsg());
        getProtocol(context).writeSSIConfig(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
