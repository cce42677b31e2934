/*
 * Writes a horizontal rule as one protocol call with the element's core attributes; the element
 * writes no body of its own.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A horizontal rule, written by the protocol's writeHorizontalRule.
 */
public class HorizontalRuleElement extends BlockElement {

    /**
     * Fully qualified because this package's own HorizontalRuleAttributes would otherwise shadow
     * it.
     */
    private final com.ixlaria.mcs.protocols.HorizontalRuleAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.HorizontalRuleAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeHorizontalRule(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
