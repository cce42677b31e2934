package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A script given in the page, written by the protocol's Script hooks. The protocol's attributes
 * carry no source, so the script component that src names is not looked up.
 */
public class ScriptElement extends AbstractExprElement {

    private final com.ixlaria.mcs.protocols.ScriptAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.ScriptAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        ScriptAttributes script = (ScriptAttributes) attributes;
        protocolAttributes.setCharSet(script.getCharSet());
        protocolAttributes.setDefer(script.getDefer());
        protocolAttributes.setLanguage(script.getLanguage());
        protocolAttributes.setType(script.getType());
        getProtocol(context).writeOpenScript(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseScript(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
