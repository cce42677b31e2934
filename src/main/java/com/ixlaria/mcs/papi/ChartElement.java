package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.ImageAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A chart. The protocols have no hook for it, so it is written by the
 * protocol's writeImage as the fallback image of the chart component it
 * names, for the page's device; with none, as its alt text.
 */
public class ChartElement extends BlockElement {

    private final ImageAttributes protocolAttributes = new ImageAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        ChartAttributes chart = (ChartAttributes) attributes;
        DynamicVisualElement.writeFallbackImage(context, chart, protocolAttributes,
                chart.getName() == null ? null : new ChartComponentIdentity(
                        context.getCurrentProject(), chart.getName()),
                null, chart.getAltText());
        return SKIP_ELEMENT_BODY;
    }
}
