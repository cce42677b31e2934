/*
 * Writes one meta entry through the protocol: the element's core attributes and its four meta
 * values are copied to a protocol object, then written in a single call.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * Meta data of the page, written by the protocol's writeMeta into the page's head.
 */
public class MetaElement extends AbstractExprElement {

    /**
     * Fully qualified because this package's MetaAttributes would shadow it.
     */
    private final com.ixlaria.mcs.protocols.MetaAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.MetaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // The cast needs meta attributes; any other type fails with ClassCastException.
        MetaAttributes meta = (MetaAttributes) attributes;
        // The four values pass across one to one, nulls included.
        protocolAttributes.setContent(meta.getContent());
        protocolAttributes.setHttpEquiv(meta.getHttpEquiv());
        protocolAttributes.setLang(meta.getLang());
        protocolAttributes.setName(meta.getName());
        getProtocol(context).writeMeta(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
