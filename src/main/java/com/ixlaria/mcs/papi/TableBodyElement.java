/*
 * Wraps the body rows in the protocol's TableBody hooks: exprElementStart fills one protocol
 * attribute object held here through copyCoreAttributes, adds keepTogether and calls
 * writeOpenTableBody; exprElementEnd passes that same object to writeCloseTableBody.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * The body rows of a table, written by the protocol's TableBody hooks.
 */
public class TableBodyElement extends BlockElement {

    /**
     * Named in full because this package has its own TableBodyAttributes for the page side.
     */
    private final com.ixlaria.mcs.protocols.TableBodyAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.TableBodyAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // The cast needs the page attributes to be TableBodyAttributes; any other type throws
        // ClassCastException here.
        protocolAttributes.setKeepTogether(((TableBodyAttributes) attributes).getKeepTogether());
        getProtocol(context).writeOpenTableBody(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseTableBody(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
