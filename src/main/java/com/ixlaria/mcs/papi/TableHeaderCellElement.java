/*
 * Writes a header cell through the protocol's TableHeaderCell hooks using the shared
 * TableCellAttributes type: exprElementStart fills one protocol attribute object held here through
 * copyCoreAttributes, sets its tag name to th, copies six cell values from the page attributes and
 * calls writeOpenTableHeaderCell; exprElementEnd passes that same object to
 * writeCloseTableHeaderCell.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.TableCellAttributes;

/**
 * A header cell of a table row, written by the protocol's TableHeaderCell hooks.
 */
public class TableHeaderCellElement extends BlockElement {

    private final TableCellAttributes protocolAttributes =
            new TableCellAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // Set on each start so both hooks see th as the tag name on this object.
        protocolAttributes.setTagName("th");
        // Each copy casts the page attributes to TableHeaderCellAttributes, so another attribute
        // type fails here with ClassCastException.
        protocolAttributes.setAlign(((TableHeaderCellAttributes) attributes).getAlign());
        protocolAttributes.setBgColor(((TableHeaderCellAttributes) attributes).getBgColor());
        protocolAttributes.setHeight(((TableHeaderCellAttributes) attributes).getHeight());
        protocolAttributes.setNoWrap(((TableHeaderCellAttributes) attributes).getNoWrap());
        protocolAttributes.setVAlign(((TableHeaderCellAttributes) attributes).getVAlign());
        protocolAttributes.setWidth(((TableHeaderCellAttributes) attributes).getWidth());
        getProtocol(context).writeOpenTableHeaderCell(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseTableHeaderCell(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
