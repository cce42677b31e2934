/*
 * Marks its body as code: at start copyCoreAttributes fills a protocol attribute object and the
 * protocol writes the opening, and at end the same object is handed back for the closing.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The code element: code, written by the protocol's Code hooks.
 */
public class CodeElement extends AbstractExprElement {

    /**
     * There is one of these per element instance, so start and end see the same values.
     */
    private final com.ixlaria.mcs.protocols.CodeAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.CodeAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenCode(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseCode(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
