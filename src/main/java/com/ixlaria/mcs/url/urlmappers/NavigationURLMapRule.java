package com.ixlaria.mcs.url.urlmappers;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes the navigation URLs of a page absolute against the base URL the
 * page was read from.
 */
public class NavigationURLMapRule extends AbstractURLMapRule {

    private String baseURL;

    private String pattern;

    /**
     * @param type    the kind of the rule; every rule resolves URLs.
     * @param baseURL the URL that relative URLs are resolved against.
     * @param pattern the URLs the rule applies to, null for all.
     * @param flags   the options of the rule; none is known.
     */
    public NavigationURLMapRule(int type, String baseURL, String pattern,
                                int flags) {
        this.baseURL = baseURL;
        this.pattern = pattern;
    }

    public String executeRule(String url) {
        if (baseURL == null || (pattern != null && !url.startsWith(pattern))) {
            return null;
        }
        try {
            return new URL(new URL(baseURL), url).toString();
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
