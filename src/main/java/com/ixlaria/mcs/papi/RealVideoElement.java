/*
 * Writes a RealVideo clip through the protocol in a single call at the element's start and then
 * skips the body. It fills one reused real media attribute object with the core attributes, the
 * video tag name, the resolved alt text, a source and the playback settings. The steps are the
 * same as the RealAudio element's, but with the video tag.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.RealMediaAttributes;

/**
 * A RealVideo clip, written by the protocol's writeRealVideo.
 * Its source is the URL of the asset for the page's device of the dynamic visual component it
 * names, else its url; its alt text may name a text component.
 */
public class RealVideoElement extends DynamicVisualElement {

    /**
     * The same object on every start; each setter below overwrites its field.
     */
    private final RealMediaAttributes protocolAttributes =
            new RealMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setTagName(RealMediaAttributes.VIDEO);
        protocolAttributes.setAltText(resolveText(context, ((DynamicVisualAttributes) attributes).getAltText()));
        String name = ((RealVideoAttributes) attributes).getName();
        // The name picks the dynamic visual component. A null name skips the lookup, and a null
        // lookup result leaves src null, so the next line falls back to url.
        String src = name == null ? null : retrieveAssetURL(context, DynamicVisualAsset.class,
                new DynamicVisualComponentIdentity(null, name));
        protocolAttributes.setSrc(src == null ? ((RealVideoAttributes) attributes).getUrl() : src);
        protocolAttributes.setAutoStart(((RealVideoAttributes) attributes).getAutoStart());
        protocolAttributes.setHeight(((RealVideoAttributes) attributes).getHeight());
        protocolAttributes.setLoop(((RealVideoAttributes) attributes).getLoop());
        protocolAttributes.setNumLoop(((RealVideoAttributes) attributes).getNumLoop());
        protocolAttributes.setShuffle(((RealVideoAttributes) attributes).getShuffle());
        protocolAttributes.setStartJVM(((RealVideoAttributes) attributes).getStartJVM());
        protocolAttributes.setWidth(((RealVideoAttributes) attributes).getWidth());
        getProtocol(context).writeRealVideo(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
