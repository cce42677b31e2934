/*
 * Holds the QuickTime element's movie settings as raw strings, on top of the dynamic visual
 * attributes that supply the alt text the element resolves. Each field is null until its setter
 * runs and again after reset. No value is checked, parsed or given a default here, so a misspelled
 * or empty value reaches readers unchanged.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the QuickTime element.
 */
public class QuickTimeAttributes extends DynamicVisualAttributes {

    private String autoStart;

    private String controller;

    /**
     * startTime and endTime are stored as given; nothing here checks their format or that one
     * comes before the other.
     */
    private String endTime;

    private String height;

    private String hidden;

    private String href;

    private String kioskMode;

    private String loop;

    private String playEveryFrame;

    private String scale;

    private String srcDontUseBrowser;

    private String startTime;

    private String url;

    private String volume;

    /**
     * width and height are kept as strings, so a value with a unit or a percentage passes through
     * as written.
     */
    private String width;

    /**
     * Calls super.reset first so the inherited attributes are reset as well. It then nulls each of
     * the fifteen fields declared here, so a reused object carries no value from the last element
     * into the next.
     */
    public void reset() {
        super.reset();
        autoStart = null;
        controller = null;
        endTime = null;
        height = null;
        hidden = null;
        href = null;
        kioskMode = null;
        loop = null;
        playEveryFrame = null;
        scale = null;
        srcDontUseBrowser = null;
        startTime = null;
        url = null;
        volume = null;
        width = null;
    }

    /**
     * Each getter returns exactly what its setter stored, or null when the setter never ran or
     * reset has run since.
     */
    public String getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getKioskMode() {
        return kioskMode;
    }

    public void setKioskMode(String kioskMode) {
        this.kioskMode = kioskMode;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getPlayEveryFrame() {
        return playEveryFrame;
    }

    public void setPlayEveryFrame(String playEveryFrame) {
        this.playEveryFrame = playEveryFrame;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getSrcDontUseBrowser() {
        return srcDontUseBrowser;
    }

    public void setSrcDontUseBrowser(String srcDontUseBrowser) {
        this.srcDontUseBrowser = srcDontUseBrowser;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
