/*
 * Writes a server side include directive through the protocol at the element's start and skips the
 * body, so any content inside the element is not output.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A server side include directive, written by the protocol's writeSSIInclude.
 */
public class SSIIncludeElement extends AbstractExprElement {

    private final com.ixlaria.mcs.protocols.SSIIncludeAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.SSIIncludeAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // Both paths are copied even when one is null; neither is checked here.
        protocolAttributes.setFile(((SSIIncludeAttributes) attributes).getFile());
        protocolAttributes.setVirtual(((SSIIncludeAttributes) attributes).getVirtual());
        getProtocol(context).writeSSIInclude(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
