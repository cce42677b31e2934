/*
 * Wraps the header rows in the protocol's TableHeader hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenTableHeader, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseTableHeader.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The header rows of a table, written by the protocol's TableHeader hooks.
 */
public class TableHeaderElement extends BlockElement {

    /**
     * Named in full because this package has its own TableHeaderAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.TableHeaderAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.TableHeaderAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenTableHeader(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseTableHeader(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
