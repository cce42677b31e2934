/*
 * Writes a row through the protocol's TableRow hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes, adds bgColor and calls writeOpenTableRow;
 * exprElementEnd passes that same object to writeCloseTableRow.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A row of a table, written by the protocol's TableRow hooks.
 */
public class TableRowElement extends BlockElement {

    /**
     * Named in full because this package has its own TableRowAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.TableRowAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.TableRowAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // The cast needs TableRowAttributes; any other attribute type throws ClassCastException.
        protocolAttributes.setBgColor(((TableRowAttributes) attributes).getBgColor());
        getProtocol(context).writeOpenTableRow(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseTableRow(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
