package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A form field choosing one option, written by the protocol's Select hooks;
 * its options are in its body.
 */
public class XFSingleSelectElement extends AbstractExprElement {

    /**
     * The type of the select: null, or multiple.
     */
    private final String type;

    private final FormFieldAttributes protocolAttributes = new FormFieldAttributes();

    public XFSingleSelectElement() {
        this(null);
    }

    protected XFSingleSelectElement(String type) {
        this.type = type;
    }

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyFieldAttributes((XFFormFieldAttributes) attributes, protocolAttributes);
        protocolAttributes.setType(type);
        getProtocol(context).writeOpenSelect(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseSelect(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
