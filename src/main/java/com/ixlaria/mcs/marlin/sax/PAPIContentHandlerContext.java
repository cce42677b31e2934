package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.context.MarinerRequestContext;

import java.util.Map;

/**
 * What the element handlers of one parse work with: the request whose page
 * the markup is written into and the URL mapping rules.
 */
public class PAPIContentHandlerContext {

    private final MarinerRequestContext requestContext;

    private final Map urlMappingRules;

    /**
     * @param requestContext  the request whose page is written.
     * @param urlMappingRules the rule containers by kind
     *                        ("navigationRule", "componentRule"), or null.
     */
    public PAPIContentHandlerContext(MarinerRequestContext requestContext,
                                     Map urlMappingRules) {
        this.requestContext = requestContext;
        this.urlMappingRules = urlMappingRules;
    }

    public MarinerRequestContext getRequestContext() {
        return requestContext;
    }

    /**
     * The rule containers by kind, or null when URLs are not mapped.
     */
    public Map getURLMappingRules() {
        return urlMappingRules;
    }
}
