/*
 * Writes a hidden form value. exprElementStart fills the reused FormFieldAttributes with type
 * hidden and the given name and value. It writes that object with writeFormField and skips the
 * body.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A hidden value of a form, written by the protocol's writeFormField.
 */
public class XFImplicitElement extends AbstractExprElement {

    private final FormFieldAttributes protocolAttributes = new FormFieldAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        XFImplicitAttributes field = (XFImplicitAttributes) attributes;
        // XFImplicitAttributes extends BaseAttributes rather than XFFormFieldAttributes, so only
        // core attributes are copied and the name is set directly below.
        copyCoreAttributes(field, protocolAttributes);
        // Fixed; no attribute of the element can change the type.
        protocolAttributes.setType("hidden");
        protocolAttributes.setName(field.getName());
        protocolAttributes.setValue(field.getValue());
        getProtocol(context).writeFormField(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
