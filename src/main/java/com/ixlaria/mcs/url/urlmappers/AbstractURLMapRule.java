package com.ixlaria.mcs.url.urlmappers;

/**
 * A rule that rewrites a URL found in page markup.
 */
public abstract class AbstractURLMapRule {

    /**
     * @return the URL to use, or null when this rule does not apply.
     */
    public abstract String executeRule(String url);
}
