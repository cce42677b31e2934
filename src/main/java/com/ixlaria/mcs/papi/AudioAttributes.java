/*
 * Keeps the audio element's alt text, source and asset URL suffix.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the audio element.
 */
public class AudioAttributes extends BlockAttributes {

    /**
     * AudioElement writes this through resolveText: a value ending with the text component
     * extension becomes that component's text, any other value is written as given, and null
     * writes nothing.
     */
    private String alt;

    private String assetURLsuffix;

    private String src;

    public void reset() {
        super.reset();
        alt = null;
        assetURLsuffix = null;
        src = null;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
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
}
