/*
 * Wraps the footer rows in the protocol's TableFooter hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes and calls writeOpenTableFooter, returning
 * PROCESS_ELEMENT_BODY; exprElementEnd passes that same object to writeCloseTableFooter.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The footer rows of a table, written by the protocol's TableFooter hooks.
 */
public class TableFooterElement extends BlockElement {

    /**
     * Named in full because this package has its own TableFooterAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.TableFooterAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.TableFooterAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        getProtocol(context).writeOpenTableFooter(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseTableFooter(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
