package com.ixlaria.mcs.url.urlmappers;

/**
 * The rules that rewrite the URLs of one kind (navigation or component
 * URLs) found in page markup before they reach the page's elements.
 */
public abstract class AbstractURLMapRuleContainer {

    /**
     * Rewrites a URL by the rules.
     *
     * @param url the URL as the markup gives it.
     * @return the URL to use, or null when there is none.
     */
    public abstract String executeRule(String url);
}
