/*
 * Holds the RealAudio element's settings as raw strings on top of the block attributes, alt text
 * among them. The RealAudio element reads the name, url, alt text and playback fields at start to
 * fill the protocol's real media attributes. Each field is null until set and again after reset.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the RealAudio element.
 */
public class RealAudioAttributes extends BlockAttributes {

    private String altText;

    private String assetURLsuffix;

    private String autoStart;

    private String controls;

    private String height;

    private String loop;

    /**
     * name is the dynamic visual component whose asset URL becomes the source. url is used only
     * when name is null or that lookup gives null.
     */
    private String name;

    /**
     * numLoop and loop are separate strings, and the element copies both to the protocol as given.
     */
    private String numLoop;

    private String shuffle;

    private String startJVM;

    private String tabindex;

    private String url;

    private String width;

    /**
     * Resets the inherited block attributes first, then nulls all thirteen fields here, so no
     * setting leaks into the next element.
     */
    public void reset() {
        super.reset();
        altText = null;
        assetURLsuffix = null;
        autoStart = null;
        controls = null;
        height = null;
        loop = null;
        name = null;
        numLoop = null;
        shuffle = null;
        startJVM = null;
        tabindex = null;
        url = null;
        width = null;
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

    public String getControls() {
        return controls;
    }

    public void setControls(String controls) {
        this.controls = controls;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumLoop() {
        return numLoop;
    }

    public void setNumLoop(String numLoop) {
        this.numLoop = numLoop;
    }

    public String getShuffle() {
        return shuffle;
    }

    public void setShuffle(String shuffle) {
        this.shuffle = shuffle;
    }

    public String getStartJVM() {
        return startJVM;
    }

    public void setStartJVM(String startJVM) {
        this.startJVM = startJVM;
    }

    public String getTabindex() {
        return tabindex;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
