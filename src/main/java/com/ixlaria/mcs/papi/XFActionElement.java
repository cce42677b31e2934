/*
 * Writes a form button. exprElementStart casts the attributes to XFActionAttributes and fills one
 * reused FormFieldAttributes from them. It hands that object to the protocol's writeFormField,
 * then skips the element body.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A submit or reset button of a form (submit by default), written by the
 * protocol's writeFormField.
 */
public class XFActionElement extends AbstractExprElement {

    /**
     * Reused on each start; type and value are set every time, so earlier values of those two
     * never carry over.
     */
    private final FormFieldAttributes protocolAttributes = new FormFieldAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        XFActionAttributes field = (XFActionAttributes) attributes;
        copyFieldAttributes(field, protocolAttributes);
        // A null type becomes "submit"; any other value, such as "reset", is passed through
        // unchanged.
        protocolAttributes.setType(field.getType() == null ? "submit" : field.getType());
        protocolAttributes.setValue(field.getValue());
        getProtocol(context).writeFormField(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
