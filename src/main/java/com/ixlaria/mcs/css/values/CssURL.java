package com.ixlaria.mcs.css.values;

/**
 * A URL, or the URI of a Mariner component. {@link #get} returns the String.
 */
public class CssURL extends CssValue {

    /**
     * Whether this is the URI of a Mariner component.
     */
    private final boolean componentURI;

    public CssURL(String url, boolean componentURI) {
        value = url;
        this.componentURI = componentURI;
    }

    /**
     * Returns true if this is the URI of a Mariner component, written
     * <code>mariner-component-url(name)</code>, false for <code>url(...)</code>.
     *
     * @return true for a component URI.
     */
    public boolean isMarinerComponentURI() {
        return componentURI;
    }
}
