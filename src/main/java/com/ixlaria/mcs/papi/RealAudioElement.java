/*
 * Writes a RealAudio clip through the protocol in one call at the element's start and skips the
 * body. It fills a reused real media attribute object with the core attributes, the audio tag
 * name, a source, the resolved alt text and the playback settings.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.RealMediaAttributes;

/**
 * A RealAudio clip, written by the protocol's writeRealAudio.
 * Its source is the URL of the asset for the page's device of the dynamic visual component it
 * names, else its url; its alt text may name a text component.
 */
public class RealAudioElement extends BlockElement {

    /**
     * One object per element instance; the setters below run on each start and replace the fields
     * they set.
     */
    private final RealMediaAttributes protocolAttributes =
            new RealMediaAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setTagName(RealMediaAttributes.AUDIO);
        String name = ((RealAudioAttributes) attributes).getName();
        // The asset lookup runs only when a name is given. For example, a name whose asset has a
        // URL for the device gives that URL as the source. A null name, or a null URL from the
        // lookup, falls back to url on the next line.
        String src = name == null ? null : retrieveAssetURL(context, DynamicVisualAsset.class,
                new DynamicVisualComponentIdentity(null, name));
        protocolAttributes.setSrc(src == null ? ((RealAudioAttributes) attributes).getUrl() : src);
        protocolAttributes.setAltText(resolveText(context, ((RealAudioAttributes) attributes).getAltText()));
        protocolAttributes.setAutoStart(((RealAudioAttributes) attributes).getAutoStart());
        protocolAttributes.setControls(((RealAudioAttributes) attributes).getControls());
        protocolAttributes.setHeight(((RealAudioAttributes) attributes).getHeight());
        protocolAttributes.setLoop(((RealAudioAttributes) attributes).getLoop());
        protocolAttributes.setNumLoop(((RealAudioAttributes) attributes).getNumLoop());
        protocolAttributes.setShuffle(((RealAudioAttributes) attributes).getShuffle());
        protocolAttributes.setStartJVM(((RealAudioAttributes) attributes).getStartJVM());
        protocolAttributes.setWidth(((RealAudioAttributes) attributes).getWidth());
        getProtocol(context).writeRealAudio(protocolAttributes);
        return SKIP_ELEMENT_BODY;
    }
}
