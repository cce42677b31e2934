/*
 * Page-side attributes of a Windows audio element: twelve strings on top of the block attributes,
 * each null until set and none parsed or checked here. reset clears every one after super.reset
 * clears the inherited fields, so a reset object keeps nothing set before.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the windows audio element.
 */
public class WindowsAudioAttributes extends BlockAttributes {

    /**
     * The windows audio element passes this through resolveText and writes the result as the
     * protocol's alt text.
     */
    private String altText;

    private String assetURLsuffix;

    /**
     * Held as a string, not a boolean; any reading of its value happens outside this class.
     */
    private String autoStart;

    private String name;

    /**
     * This and the four show fields after it are independent strings, each cleared by reset.
     */
    private String showAudioControls;

    private String showControls;

    private String showDisplay;

    private String showPositionControls;

    private String showTracker;

    /**
     * A string too; no numeric range is enforced here.
     */
    private String tabindex;

    private String text;

    private String url;

    /**
     * super.reset runs first, then each of the twelve fields goes back to null in declaration
     * order.
     */
    public void reset() {
        super.reset();
        altText = null;
        assetURLsuffix = null;
        autoStart = null;
        name = null;
        showAudioControls = null;
        showControls = null;
        showDisplay = null;
        showPositionControls = null;
        showTracker = null;
        tabindex = null;
        text = null;
        url = null;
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

    public String getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowAudioControls() {
        return showAudioControls;
    }

    public void setShowAudioControls(String showAudioControls) {
        this.showAudioControls = showAudioControls;
    }

    public String getShowControls() {
        return showControls;
    }

    public void setShowControls(String showControls) {
        this.showControls = showControls;
    }

    public String getShowDisplay() {
        return showDisplay;
    }

    public void setShowDisplay(String showDisplay) {
        this.showDisplay = showDisplay;
    }

    public String getShowPositionControls() {
        return showPositionControls;
    }

    public void setShowPositionControls(String showPositionControls) {
        this.showPositionControls = showPositionControls;
    }

    public String getShowTracker() {
        return showTracker;
    }

    public void setShowTracker(String showTracker) {
        this.showTracker = showTracker;
    }

    public String getTabindex() {
        return tabindex;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
