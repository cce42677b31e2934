/*
 * Wraps its body in bold: at start copyCoreAttributes fills one protocol attribute object and the
 * protocol opens bold, and at end that same object is passed to close it.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The bold element: bold text, written by the protocol's Bold hooks.
 */
public class BoldElement extends AbstractExprElement {

    private final com.ixlaria.mcs.protocols.BoldAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.BoldAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenBold(protocolAttributes);
        // The body is processed, so its text lands between the open and close hooks.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseBold(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
