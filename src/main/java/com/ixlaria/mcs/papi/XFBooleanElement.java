package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A form field with two values, written by the protocol's writeFormField
 * as a checkbox whose value is the true value, checked when the initial value
 * is the true value.
 */
public class XFBooleanElement extends AbstractExprElement {

    private final FormFieldAttributes protocolAttributes = new FormFieldAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        XFBooleanAttributes field = (XFBooleanAttributes) attributes;
        copyFieldAttributes(field, protocolAttributes);
        protocolAttributes.setType("checkbox");
        protocolAttributes.setValue(field.getTrueValue());
        protocolAttributes.setChecked(field.getInitial() != null
                && field.getInitial().equals(field.getTrueValue()));
        getProtocol(context).writeFormField(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
