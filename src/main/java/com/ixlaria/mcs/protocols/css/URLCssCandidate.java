package com.ixlaria.mcs.protocols.css;

/**
 * A candidate that refers to a style sheet by a URL given by the page.
 */
public abstract class URLCssCandidate extends AbstractCssCandidate {

    /**
     * The URL of the style sheet, as given.
     */
    protected String url;

    public URLCssCandidate(String url) {
        this.url = url;
    }
}
