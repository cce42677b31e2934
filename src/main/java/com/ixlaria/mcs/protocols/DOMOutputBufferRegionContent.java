package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;

import java.io.IOException;

/**
 * Content of a region that is a DOM buffer of the page's protocol, written
 * into the region's place as it is.
 */
public class DOMOutputBufferRegionContent extends RegionContent {

    private DOMOutputBuffer buffer;

    public DOMOutputBufferRegionContent(DOMOutputBuffer buffer,
                                        MarinerPageContext pageContext) {
        super(pageContext);
        this.buffer = buffer;
    }

    public void render() {
        try {
            getProtocol().writePaneContents(buffer);
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
