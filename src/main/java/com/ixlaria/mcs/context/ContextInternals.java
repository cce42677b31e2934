package com.ixlaria.mcs.context;

/**
 * Gives the runtime the parts of the contexts that pages must not reach.
 */
public class ContextInternals {

    private ContextInternals() {
    }

    public static MarinerPageContext getMarinerPageContext(
            MarinerRequestContext requestContext) {
        return requestContext.pageContext;
    }

    public static void setMarinerPageContext(
            MarinerRequestContext requestContext,
            MarinerPageContext pageContext) {
        requestContext.pageContext = pageContext;
    }
}
