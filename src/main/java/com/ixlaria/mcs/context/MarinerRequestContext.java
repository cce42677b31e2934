package com.ixlaria.mcs.context;

/**
 * The context of one request. The page context opened for it is reached
 * through {@link ContextInternals}.
 */
public class MarinerRequestContext {

    /**
     * The page context of the request, once a page has been opened.
     */
    MarinerPageContext pageContext;
}
