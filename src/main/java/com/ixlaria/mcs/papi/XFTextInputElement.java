package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A text field of a form, written by the protocol's writeFormField as a
 * field of its type (text by default) with its initial value.
 */
public class XFTextInputElement extends AbstractExprElement {

    private final FormFieldAttributes protocolAttributes = new FormFieldAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        XFTextInputAttributes field = (XFTextInputAttributes) attributes;
        copyFieldAttributes(field, protocolAttributes);
        protocolAttributes.setType(field.getType() == null ? "text" : field.getType());
        protocolAttributes.setValue(field.getInitial());
        protocolAttributes.setMaxLength(field.getMaxLength());
        getProtocol(context).writeFormField(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
