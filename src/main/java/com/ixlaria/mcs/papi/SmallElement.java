/*
 * Wraps the element body in the protocol's Small hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenSmall, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseSmall.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The small element: small text, written by the protocol's Small hooks.
 */
public class SmallElement extends AbstractExprElement {

    /**
     * Named in full because this package has its own SmallAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.SmallAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.SmallAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenSmall(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseSmall(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
