/*
 * Writes one option of a select. exprElementStart maps XFOptionAttributes onto the reused
 * FormFieldAttributes, calls writeOption and skips the body. Options are written in the body of
 * XFSingleSelectElement, between its writeOpenSelect and writeCloseSelect.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * An option of a selection field, written by the protocol's writeOption
 * with its caption; its prompt is its title.
 */
public class XFOptionElement extends AbstractExprElement {

    private final FormFieldAttributes protocolAttributes = new FormFieldAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        XFOptionAttributes option = (XFOptionAttributes) attributes;
        copyCoreAttributes(option, protocolAttributes);
        // The prompt goes into the title.
        protocolAttributes.setTitle(option.getPrompt());
        protocolAttributes.setValue(option.getValue());
        protocolAttributes.setCaption(option.getCaption());
        // Calling equals on the literal gives false for a null selected; "True" also gives false.
        protocolAttributes.setChecked("true".equals(option.getSelected()));
        getProtocol(context).writeOption(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
