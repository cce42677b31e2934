/*
 * Stores an image element's source, URL, alt text and asset URL suffix as raw strings on top of
 * the inherited block attributes; each field starts as null and returns to null on reset.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of an element that shows an image.
 */
public abstract class AbstractImageAttributes extends BlockAttributes {

    private String altText;

    private String assetURLsuffix;

    private String src;

    private String url;

    private String urlc;

    /**
     * Resets the inherited block attributes before these five, so a reused instance keeps no old
     * src or URL.
     */
    public void reset() {
        super.reset();
        altText = null;
        assetURLsuffix = null;
        src = null;
        url = null;
        urlc = null;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getAssetURLsuffix() {
        return assetURLsuffix;
    }

    public void setAssetURLsuffix(String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlc() {
        return urlc;
    }

    public void setUrlc(String urlc) {
        this.urlc = urlc;
    }
}
