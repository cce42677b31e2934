package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A link, written by the protocol's Anchor hooks. An href that names a link
 * component (with its file extension) is the URL of its asset for the page's
 * device; any other href is written as given.
 */
public class AnchorElement extends BlockElement {

    private final com.ixlaria.mcs.protocols.AnchorAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.AnchorAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        String href = ((AbstractAnchorAttributes) attributes).getHref();
        String url = !namesPolicy(href, "linkComponent") ? null : retrieveAssetURL(context, LinkAsset.class,
                new LinkComponentIdentity(null, href));
        protocolAttributes.setHref(url == null ? href : url);
        getProtocol(context).writeOpenAnchor(protocolAttributes);
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        getProtocol(context).writeCloseAnchor(protocolAttributes);
        return CONTINUE_PROCESSING;
    }
}
