/*
 * Writes a form around its body. exprElementStart fills one FormAttributes from XFFormAttributes,
 * calls writeOpenForm and returns PROCESS_ELEMENT_BODY so the field elements inside are processed.
 * exprElementEnd then calls writeCloseForm with that same object, so start must run before end.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A form, written by the protocol's Form hooks; its fields are in its body.
 */
public class XFFormElement extends AbstractExprElement {

    /**
     * Shared by start and end of one element, so the close is given the same action, method and
     * name as the open.
     */
    private final FormAttributes protocolAttributes = new FormAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        XFFormAttributes form = (XFFormAttributes) attributes;
        copyCoreAttributes(form, protocolAttributes);
        protocolAttributes.setAction(form.getAction());
        protocolAttributes.setMethod(form.getMethod());
        protocolAttributes.setName(form.getName());
        getProtocol(context).writeOpenForm(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        // The attributes argument is not read; the object filled at start is passed instead.
        getProtocol(context).writeCloseForm(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
