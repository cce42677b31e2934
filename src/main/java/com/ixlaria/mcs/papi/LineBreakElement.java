/*
 * Writes a line break as one protocol call with the element's core attributes; any body the
 * element has is skipped.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A line break, written by the protocol's writeLineBreak.
 */
public class LineBreakElement extends AbstractExprElement {

    /**
     * Fully qualified because this package's own LineBreakAttributes would otherwise shadow it in
     * this file.
     */
    private final com.ixlaria.mcs.protocols.LineBreakAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.LineBreakAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeLineBreak(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
