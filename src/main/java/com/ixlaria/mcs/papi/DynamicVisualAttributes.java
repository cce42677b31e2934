/*
 * Holds the dynamic visual element's attributes as strings, on top of the inherited pane. All are
 * null until set, and reset clears them together with the inherited ones.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the dynamic visual element.
 */
public class DynamicVisualAttributes extends BlockAttributes {

    /**
     * Names an image component whose best asset is used only when no fallback image asset comes
     * from the named dynamic visual component.
     */
    private String altImg;

    private String altText;

    private String assetURLsuffix;

    /**
     * When null, no dynamic visual component is looked up.
     */
    private String name;

    private String tabindex;

    public void reset() {
        super.reset();
        altImg = null;
        altText = null;
        assetURLsuffix = null;
        name = null;
        tabindex = null;
    }

    public String getAltImg() {
        return altImg;
    }

    public void setAltImg(String altImg) {
        this.altImg = altImg;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTabindex() {
        return tabindex;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }
}
