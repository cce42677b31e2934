/*
 * Wraps the table content in the protocol's Table hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenTable, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseTable.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A table, written by the protocol's Table hooks.
 */
public class TableElement extends BlockElement {

    /**
     * Named in full because this package has its own TableAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.TableAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.TableAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenTable(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseTable(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
