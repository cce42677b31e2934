/*
 * Base for content added to a region: it keeps a page context, getProtocol reads the protocol from
 * it, and subclasses supply render.
 */
package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;

public abstract class RegionContent {

    private MarinerPageContext pageContext;

    public RegionContent(MarinerPageContext pageContext) {
        this.pageContext = pageContext;
    }

    protected IxlariaProtocol getProtocol() {
        // Needs a non-null page context, so set one again after it has been cleared to null.
        return pageContext.getProtocol();
    }

    public void setMarinerPageContext(MarinerPageContext pageContext) {
        this.pageContext = pageContext;
    }

    protected MarinerPageContext getMarinerPageContext() {
        return pageContext;
    }


    public abstract void render();

    public void release() {

    }
}
